/*
 * Each time the Timer runs, posts a new Message with what 3 from the timer thread to the
 * activity's timerHandler.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

class HallTimerTask3 extends TimerTask {

	final HallActivity hallActivity;

	HallTimerTask3(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void run() {
		Message message = new Message();
		message.what = 3;
		hallActivity.timerHandler.sendMessage(message);
	}
}
