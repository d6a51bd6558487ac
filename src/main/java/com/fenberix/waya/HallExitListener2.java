/*
 * Handles the menu's exit item: asks HallActivity to confirm exiting, then dismisses the drop-down
 * menuPopup.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 功能描述: 退出
 */
class HallExitListener2 implements View.OnClickListener {

	final HallActivity activity;

	HallExitListener2(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "点击了退出");
		activity.confirmExit();
		activity.menuPopup.dismiss();
	}
}
