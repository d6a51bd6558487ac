/*
 * Logs an exit tap, asks HallActivity to confirm the exit and then dismisses its popup menu,
 * whatever the room type.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class ExitButtonClickListener
		implements View.OnClickListener
{
	final HallActivity hallActivity;

	ExitButtonClickListener(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		SdkLog.verbose("HallActivity", "点击了退出");
		hallActivity.confirmExit();
		hallActivity.menuPopup.dismiss();
	}
}
