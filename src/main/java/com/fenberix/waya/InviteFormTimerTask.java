/*
 * Runs on the Timer's thread and sends a message with what set to 1 to the dialog's handler on
 * each run. The message is then handled on the thread that created that handler.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

/**
 * 功能描述: 倒计时刷新
 */
class InviteFormTimerTask extends TimerTask {

	final InviteFormDialog dialog;

	InviteFormTimerTask(InviteFormDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		dialog.handler.sendMessage(msg);
	}
}
