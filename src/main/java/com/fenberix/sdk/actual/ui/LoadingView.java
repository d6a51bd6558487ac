/*
 * A centered box on the fenberix_btn_black skin holding one ProgressBar, DIM_70_R square, which
 * HelpDialog shows as a hidden-by-default loading overlay. Its progress drawable is a horizontal
 * clip of #00000000, a colour with zero alpha, so any determinate progress fill it draws is
 * invisible.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenberix.sdk.actual.util.ImageUtils;

public class LoadingView extends LinearLayout {
	private Context context;
	private WindowManager windowManager = (WindowManager) this.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	public ProgressBar progressBar;
	public LoadingView(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this.context, "fenberix_btn_black"));
		this.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScaledDimens.DIM_70_R, ScaledDimens.DIM_70_R);
		progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(params);
		
		ClipDrawable d=new ClipDrawable(new ColorDrawable(Color.parseColor("#00000000")), Gravity.CENTER ,   
				ClipDrawable. HORIZONTAL );
		progressBar.setProgressDrawable(d);
		this.addView(progressBar);
	}
	
}
