/*
 * Opens the custmessage screen when the bound view in SettingActivity is tapped, using that
 * activity to start it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class SettingNicknameClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingNicknameClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, custmessage.class));
	}
}
