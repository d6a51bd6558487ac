/*
 * Logs the click, opens RoomSetActivity from the Hall popup, then dismisses menuPopup so the menu
 * closes behind the settings screen.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 功能描述: 设置
 */
class HallSettingsPopupListener implements View.OnClickListener {

	final HallActivity activity;

	HallSettingsPopupListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "点击了设置");
		Intent i = new Intent(activity, RoomSetActivity.class);
		activity.startActivity(i);
		activity.menuPopup.dismiss();
	}
}
