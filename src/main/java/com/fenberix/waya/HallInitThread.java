/*
 * Does HallActivity's start-up loading on its own thread. It fetches the room picture, then loads
 * the background menu and fetches the background only when the SD card is mounted.
 */
package com.fenberix.waya;

public class HallInitThread extends Thread {

	final HallActivity activity;

	public HallInitThread(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception is printed and skips the steps that follow it.
		try {
			activity.fetchRoomPicture();
			if (HallActivity.isSdcardMounted()) {
				activity.loadBackgroundMenu();
				activity.fetchBackground();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
