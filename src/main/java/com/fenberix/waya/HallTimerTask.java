/*
 * Each run posts message code 1 to hall.picHandler, so the work leaves the Timer thread and runs
 * on the handler's thread.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时向大厅发送消息
 */
class HallTimerTask extends TimerTask {
	final HallActivity hall;

	HallTimerTask(HallActivity hall) {
		this.hall = hall;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 1;
		hall.picHandler.sendMessage(msg);
	}

}
