/*
 * Posted through the ranking screen's handler. It replaces items with the fetched rooms, treating
 * null as an empty result, then sends message 2 for an empty list or 3 otherwise.
 */
package com.fenberix.waya;

import java.util.ArrayList;

class CommandListReloadRunnable implements Runnable {

	final CommandListActivity activity;
	final ArrayList rooms;

	CommandListReloadRunnable(CommandListActivity activity, ArrayList rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public void run() {
		activity.items.clear();
		if (rooms != null) {
			activity.items.addAll(rooms);
		}
		activity.handler.sendEmptyMessage(activity.items.size() == 0 ? 2 : 3);
	}
}
