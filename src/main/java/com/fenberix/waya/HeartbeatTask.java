/*
 * Each timer tick posts a new message with what 4 to the activity's timerHandler, moving the work
 * off the timer thread.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时向 timerHandler 发送消息 4
 */
class HeartbeatTask extends TimerTask {
	private final HallActivity activity;

	HeartbeatTask(HallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		android.os.Message m = new android.os.Message();
		m.what = 4;
		activity.timerHandler.sendMessage(m);
	}
}
