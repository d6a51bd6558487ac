/*
 * Opens the IdeaBackInfo feedback screen from the Hall menu, then dismisses menuPopup so the menu
 * closes after the new activity starts.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

/**
 * 功能描述: 意见反馈
 */
class HallIdeaBackMenuListener implements View.OnClickListener {

	final HallActivity activity;

	HallIdeaBackMenuListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, IdeaBackInfo.class);
		activity.startActivity(i);
		activity.menuPopup.dismiss();
	}
}
