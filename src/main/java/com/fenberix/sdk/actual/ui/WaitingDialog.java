/*
 * Shows a bare indeterminate progress spinner centred on a transparent skin background. onCreate
 * builds the spinner, sets up the window and records the open time, which onKeyDown uses to block
 * the back key briefly.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenberix.sdk.actual.util.ImageUtils;

public class WaitingDialog extends Dialog {

	private Context context;
	private long openTime = 0;
	private Window window = null;

	public WaitingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void initWindow() {
		window = this.getWindow();
		window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setContentView(bar);
        this.initWindow();
        
        // Set in onCreate, which runs on first show, so the timer counts from when the dialog
        // appears.
        openTime = System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed for 5000 ms after opening, e.g. at 3 seconds it returns true; at 6
		// seconds it reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& (System.currentTimeMillis() - openTime) < 5000) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		super.show();
	}
	
	
}
