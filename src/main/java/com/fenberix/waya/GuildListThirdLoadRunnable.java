/*
 * Posted from loadPages onto the UI thread. A non-empty page replaces roomList and sets pageIndex
 * to 2. onRefreshComplete is called in every case, including a null or empty page.
 */
package com.fenberix.waya;

import java.util.ArrayList;

class GuildListThirdLoadRunnable implements Runnable {

	final GuildListThirdActivity activity;
	final ArrayList rooms;

	GuildListThirdLoadRunnable(GuildListThirdActivity activity, ArrayList rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public void run() {
		if (rooms != null && rooms.size() > 0) {
			activity.roomList.clear();
			activity.roomList.addAll(rooms);
			activity.pageIndex = 2;
			activity.handler.sendEmptyMessage(6);
		}
		activity.pullToRefreshView.onRefreshComplete();
	}
}
