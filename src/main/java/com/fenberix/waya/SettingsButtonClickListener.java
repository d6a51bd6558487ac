/*
 * Opens RoomSetActivity when the settings button is tapped, logging the tap first and dismissing
 * HallActivity's popup menu after the screen is started.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class SettingsButtonClickListener
		implements View.OnClickListener
{
	final HallActivity hallActivity;

	SettingsButtonClickListener(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SdkLog.verbose("HallActivity", "点击了设置");
		Intent intent = new Intent(hallActivity, RoomSetActivity.class);
		hallActivity.startActivity(intent);
		hallActivity.menuPopup.dismiss();
	}
}
