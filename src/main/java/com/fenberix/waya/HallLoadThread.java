/*
 * Calls fetchYaorPicture on its own thread, off the caller's thread.
 */
package com.fenberix.waya;

public class HallLoadThread extends Thread {

	final HallActivity activity;

	public HallLoadThread(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.fetchYaorPicture();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure isBusy is cleared here; the success path leaves the flag alone.
			activity.isBusy = false;
		}
	}
}
