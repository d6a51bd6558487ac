/*
 * Each time the Timer runs, sends an empty message with what 1 to the activity's tickHandler.
 */
package com.fenberix.waya;

import java.util.TimerTask;

class HallTimerTask4 extends TimerTask {

	final HallActivity hallActivity;

	HallTimerTask4(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void run() {
		hallActivity.tickHandler.sendEmptyMessage(1);
	}
}
