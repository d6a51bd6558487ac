/*
 * Shows the main menu by passing the clicked view to FenberixActivity.showMainMenu.
 */
package com.fenberix.waya;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	MainMenuClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMainMenu(v);
	}
}
