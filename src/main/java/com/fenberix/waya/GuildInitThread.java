/*
 * Loads guild data off the main thread: first the room picture, then the members and background
 * picture only when external storage is mounted. Any exception is printed.
 */
package com.fenberix.waya;

public class GuildInitThread extends Thread {
    final GuildActivity activity;

    public GuildInitThread(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		try {
			activity.fetchRoomPicture();
			if (GuildActivity.isExternalStorageMounted()) {
				activity.refreshMembers();
				activity.fetchBackgroundPic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
