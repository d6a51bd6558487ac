/*
 * Click handler for the top bar's right button: logs the click, then closes the dialog through
 * HelpDialog.close.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class NewMessageClickListener implements View.OnClickListener {

	/** 所属对话框引用 */
	final HelpDialog dialog;

	NewMessageClickListener(HelpDialog owner) {
		dialog = owner;
	}

	public void onClick(View arg0) {
		SdkLog.verbose("HelpDialog", "点击了新消息");
		dialog.close();
	}
}
