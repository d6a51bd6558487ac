/*
 * Applies a freshly loaded first page to the extended guild list on the UI thread. A non-empty
 * page replaces the list and records its first room; a null or empty page only sends handler
 * message 2.
 */
package com.fenberix.waya;

import java.util.ArrayList;

class GuildListExtLoadRunnable implements Runnable {

	final GuildListExtActivity activity;
	final ArrayList rooms;

	GuildListExtLoadRunnable(GuildListExtActivity activity, ArrayList rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public void run() {
		if (rooms != null && rooms.size() > 0) {
			activity.firstRoom = (RoomRespon) rooms.get(0);
			activity.handler.sendEmptyMessage(1);
			activity.guildList.clear();
			activity.guildList.addAll(rooms);
			// After page 1 is shown, the next request should ask for page 2.
			activity.pageIndex = 2;
			activity.handler.sendEmptyMessage(6);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
