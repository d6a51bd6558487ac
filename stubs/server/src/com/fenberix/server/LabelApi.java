// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The label commands of the HTTP API: the categories and labels a new channel can be filed under,
 * the keywords of the search screen and the hot labels. Callers hold the store's lock.
 */
class LabelApi {

	/** Rooms with at least this many members get the top search level. */
	private static final int FULL_ROOM = 10;

	private final Store store;

	LabelApi(Store store) {
		this.store = store;
	}

	/**
	 * The channel labels, grouped by category as the app requires: records 2 category id, 3 label
	 * id, 4 category name, 5 label name in tag 2.
	 */
	byte[] categories(PacketBuilder reply) {
		PacketBuilder list = PacketBuilder.create();
		for (Store.Label label : store.channelLabels()) {
			list.appendInt(2, label.categoryId).appendInt(3, label.id).appendString(4, label.category)
					.appendString(5, label.name);
		}
		return reply.appendBytes(2, list.build()).build();
	}

	/**
	 * The keywords of the search screen: records 2 the keyword, 3 the level (0 nobody inside, 1
	 * someone, 2 {@link #FULL_ROOM} or more), 4 the type in tag 2. One keyword per room, fullest
	 * first, whose type is the room id (a tap enters that room), then one per label, whose type 0
	 * makes a tap search its text (the search finds the rooms filed under it).
	 */
	byte[] searchLabels(PacketBuilder reply) {
		List<Store.Room> rooms = store.roomList();
		rooms.sort((a, b) -> Integer.compare(b.members.size(), a.members.size()));
		PacketBuilder list = PacketBuilder.create();
		for (Store.Room room : rooms) {
			list.appendString(2, room.name).appendInt(3, level(room.members.size())).appendInt(4, room.id);
		}
		for (Store.Label label : store.labels.values()) {
			list.appendString(2, label.name).appendInt(3, level(store.labelMembers(label.id)))
					.appendInt(4, 0);
		}
		return reply.appendBytes(2, list.build()).build();
	}

	private static int level(int members) {
		return members >= FULL_ROOM ? 2 : members > 0 ? 1 : 0;
	}

	/**
	 * The channel labels, hottest first: by the members in their rooms now, then by how many rooms
	 * they hold. Records 2 label id, 3 name, 4 picture address (the server has no label pictures:
	 * empty) in tag 2.
	 */
	byte[] hotLabels(PacketBuilder reply) {
		final Map<Integer, int[]> heat = new LinkedHashMap<Integer, int[]>();
		List<Store.Label> labels = store.channelLabels();
		for (Store.Label label : labels) {
			heat.put(label.id, new int[2]);
		}
		for (Store.Room room : store.roomList()) {
			int[] counts = heat.get(room.labelId);
			if (counts != null) {
				counts[0] += room.members.size();
				counts[1]++;
			}
		}
		labels.sort((a, b) -> {
			int[] x = heat.get(a.id);
			int[] y = heat.get(b.id);
			return x[0] != y[0] ? Integer.compare(y[0], x[0]) : Integer.compare(y[1], x[1]);
		});
		PacketBuilder list = PacketBuilder.create();
		for (Store.Label label : labels) {
			list.appendInt(2, label.id).appendString(3, label.name).appendString(4, "");
		}
		return reply.appendBytes(2, list.build()).build();
	}
}
