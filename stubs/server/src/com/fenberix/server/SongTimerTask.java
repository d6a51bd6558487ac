// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import java.util.TimerTask;

class SongTimerTask extends TimerTask {

	final AudioLink link;

	SongTimerTask(AudioLink link) {
		this.link = link;
	}

	@Override
	public void run() {
		for (Store.Room room : link.store.roomList()) {
			if (link.rooms.apply(room.id) != room) {
				continue;// another link's room
			}
			for (Conn listener : room.listeners) {
				link.sendSong(room.song, listener);
			}
		}
	}
}
