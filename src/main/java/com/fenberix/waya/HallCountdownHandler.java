/*
 * Each message, of any what, passes countdownSeconds to updateCountdown and then decrements it, so
 * a value of 10 shows 10 and leaves 9.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class HallCountdownHandler extends Handler {
	final HallActivity hallActivity;

	HallCountdownHandler(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void handleMessage(Message message) {
		hallActivity.updateCountdown(hallActivity.countdownSeconds);
		hallActivity.countdownSeconds--;
	}
}
