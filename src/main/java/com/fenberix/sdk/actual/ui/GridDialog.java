/*
 * Shows the emotions layout as a grid of ImageAdapter items pinned to the bottom of the screen,
 * and tapping an item hands its text to the TextListener through GridItemClickListener. The dialog
 * closes on an outside touch, and the static current field tracks it from onCreate until dismiss.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.fenberix.sdk.actual.android.adapter.ImageAdapter;
import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.waya.R;

public class GridDialog extends Dialog {
	
	/**
	 * Read by GridItemClickListener; when it is null, taps on items do nothing.
	 */
	TextListener callback;
	private Context context;
	private Window window = null;
	
	public static GridDialog current = null;
	
	private void setupGrid() {
		GridView gv = (GridView) findViewById(R.id.emotionGrid);
		gv.setAdapter(new ImageAdapter(context));
		gv.setOnItemClickListener(new GridItemClickListener(this));
	}
	
	public void setupWindow() {
		this.window = getWindow();
		this.window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		WindowManager.LayoutParams localLayoutParams = this.window.getAttributes();
		Display localDisplay = this.window.getWindowManager().getDefaultDisplay();
		// Offsets scale against a reference height of 800 px. A display 1600 px high gives a
		// multiplier of 2.0 and y = 140, which with BOTTOM gravity lifts the window 140 px above
		// the bottom edge.
		double multiplier = (localDisplay.getHeight() / 800.0);
		
		localLayoutParams.width = localDisplay.getWidth();
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.y = (int) (70 * multiplier);

		this.window.setAttributes(localLayoutParams);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		current = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emotions);
		setupGrid();
		current = this;
		setupWindow();
		this.setCanceledOnTouchOutside(true);
	}
	
	public GridDialog(Context context2, TextListener cb) {
		super(context2);
		context = context2;
		callback = cb;
	}

}
