/*
 * Opens the Hall menu: showMenu runs first, then menuPopup is shown as a drop-down anchored to the
 * tapped view.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 功能描述: 显示菜单
 */
class HallMenuListener implements View.OnClickListener {

	final HallActivity activity;

	HallMenuListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "点击了菜单");
		activity.showMenu();
		activity.menuPopup.showAsDropDown(v);
	}
}
