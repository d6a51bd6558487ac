/*
 * Forwards message 1 to InviteOverlay.onTick on this handler's thread and ignores every other
 * code.
 */
package com.fenberix.waya.attention;

import android.os.Handler;
import android.os.Message;

/**
 * 邀请窗口倒计时处理器，CountdownTask每秒发送消息1
 */
final class InviteHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			InviteOverlay.onTick();
		}
	}
}
