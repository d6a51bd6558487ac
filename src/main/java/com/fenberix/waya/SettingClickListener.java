/*
 * Logs the click and opens SettingActivity from the owning activity; the clicked view is not used,
 * so any view can share this listener.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class SettingClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	SettingClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		SdkLog.info("FenberixActivity", "更多");
		final Intent settingEntry = new Intent(activity,
				SettingActivity.class);

		activity.startActivity(settingEntry);

	}
}
