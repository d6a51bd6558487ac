/*
 * Hands countdown messages to the invite dialog on the handler's looper thread. A message with
 * what 1 calls onCountdownTick, and any other code is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

/**
 * 邀请对话框的倒计时：计时任务每秒发来1
 */
class InviteFormHandler extends Handler {

	final InviteFormDialog dialog;

	InviteFormHandler(InviteFormDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.onCountdownTick();
			break;
		default:
			break;
		}
	}
}
