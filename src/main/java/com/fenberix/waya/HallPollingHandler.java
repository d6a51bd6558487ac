/*
 * Each message animates the signal icon and then posts another empty message 300 ms later, so one
 * message starts a repeating loop.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class HallPollingHandler extends Handler {

	final HallActivity hallActivity;

	HallPollingHandler(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void handleMessage(Message message) {
		hallActivity.animateSignalIcon();
		sendEmptyMessageDelayed(0, 300L);
	}
}
