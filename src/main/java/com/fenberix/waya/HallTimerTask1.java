/*
 * Each time the Timer runs, posts a new Message with what 1 from the timer thread to the
 * activity's timerHandler.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

class HallTimerTask1 extends TimerTask {

	final HallActivity hallActivity;

	HallTimerTask1(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		hallActivity.timerHandler.sendMessage(message);
	}
}
