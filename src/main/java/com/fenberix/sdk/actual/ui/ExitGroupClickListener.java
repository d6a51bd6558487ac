/*
 * Click handler for the dialog's top-left button; it only logs a verbose message and leaves the
 * dialog open.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 退出群组点击监听
 * 处理事件  点击退出群组
 *
 */
class ExitGroupClickListener implements View.OnClickListener {

	/** 所属对话框引用 */
	final HelpDialog dialog;

	ExitGroupClickListener(HelpDialog owner) {
		dialog = owner;
	}

	public void onClick(View arg0) {

		SdkLog.verbose("HelpDialog", "点击退出群组");
	}

}
