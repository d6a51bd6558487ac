/*
 * Fetches a random picture off the main thread; if that throws, picBusy is cleared so another
 * fetch can start.
 */
package com.fenberix.waya;

public class GuildRefreshThread extends Thread {
    final GuildActivity activity;

    public GuildRefreshThread(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		try {
			activity.fetchRandomPicture();
		} catch (Exception e) {
			e.printStackTrace();
			activity.picBusy = false;
		}
	}
}
