/*
 * Reads and clears the input box, then posts non-blank text as obj of a what=8 message on the
 * dialog's sendHandler, or shows a toast when it is empty. The box is cleared before the check, so
 * whitespace-only input is discarded as well.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.util.SdkLog;

class SendClickListener implements View.OnClickListener {

	/** 所属对话框引用 */
	final HelpDialog dialog;

	SendClickListener(HelpDialog owner) {
		dialog = owner;
	}
	/**
	 * 发送文字信息
	 */
	public void onClick(View arg0) {
		SdkLog.verbose("HelpDialog", "发送文本信息");
		String mesArea = this.dialog.inputBox.getText().toString();
		this.dialog.inputBox.setText("");

		if((mesArea != null) && (mesArea.length() > 0) && (mesArea.trim() != null) && (mesArea.trim().length() > 0)){
			Message msg = dialog.sendHandler.obtainMessage(8);
			msg.obj = mesArea;
			msg.sendToTarget();
		}else{
			Toast.makeText(dialog.context, "内容不可以为空", Toast.LENGTH_SHORT).show();
		}
	}

}
