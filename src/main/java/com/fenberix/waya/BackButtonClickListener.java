package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * Guild rooms go through exit confirmation. Other rooms re-enable the session, notify
 * FenberixActivity if it exists, and finish.
 */
class BackButtonClickListener
		implements View.OnClickListener
{
	final HallActivity hallActivity;

	BackButtonClickListener(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		SdkLog.verbose("HallActivity", "点击了返回");

		if (hallActivity.isGuildRoom)
		{
			hallActivity.confirmExit();
		}
		else
		{
			RoomSession.getInstance().setEnabled(true);
			if (null != FenberixActivity.instance) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
			}

			hallActivity.finish();
		}
	}
}
