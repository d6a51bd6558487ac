/*
 * Opens NearestMemberListExtActivity from the menu entry, then dismisses the popup; guild rooms
 * ignore the tap.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class NearestMemberMenuClickListener
		implements View.OnClickListener
{
	final HallActivity hallActivity;

	NearestMemberMenuClickListener(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Returning here skips the log, the new screen and the popup dismissal alike.
		if (hallActivity.isGuildRoom)
			return;

		SdkLog.verbose("HallActivity", "点击了最近20人列表");
		Intent intent = new Intent(hallActivity, NearestMemberListExtActivity.class);
		hallActivity.startActivity(intent);
		hallActivity.menuPopup.dismiss();
	}
}
