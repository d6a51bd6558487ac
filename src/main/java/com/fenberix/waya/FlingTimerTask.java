/*
 * Timer-thread task: it posts message 0 to flingHandler, but only when the gallery holds at least
 * two items.
 */
package com.fenberix.waya;

import java.util.TimerTask;

class FlingTimerTask extends TimerTask {

	final FenberixActivity activity;

	FlingTimerTask(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.galleryItems.size() > 1) {
			activity.flingHandler.sendEmptyMessage(0);
		}
	}
}
