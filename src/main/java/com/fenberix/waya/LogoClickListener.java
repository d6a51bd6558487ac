/*
 * Opens FenberixActivity on click and finishes the logo screen, so Back does not return to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class LogoClickListener implements View.OnClickListener {

	private final LogoActivity activity;

	LogoClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入主界面，logo界面不再保留
		activity.startActivity(new Intent(activity, FenberixActivity.class));
		activity.finish();
	}
}
