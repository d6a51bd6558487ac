/*
 * Timer-thread task that only posts what=1 to CountdownHandler, keeping view updates off the Timer
 * thread.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask{
	
	public CountdownTask() {
	}

	public void run() {
		android.os.Message msg = new Message();
		msg.what = 1;
		CountdownOverlay.CountdownHandler.sendMessage(msg);
	}
}
