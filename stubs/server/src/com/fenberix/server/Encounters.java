// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encounters (偶遇) in a room of type 2, between its men (sex 1 in their profile) and women (2).
 * Each man is pushed the women who are free (0x04001000). A man agrees to meet one of them
 * (0x02001001); she is pushed him (0x04001003). Each of the two starts the encounter chat
 * (0x02001005 state 0); once both have, the room is told of the pair (0x04001004) and the two
 * of it (0x04001005 with both ids). State 1, or leaving the room, ends the encounter for both
 * (0x04001005 with the woman's id 0). Lists of members are records of 1 id, 2 level, 3 name, 4
 * signature, 5 head icon.
 */
class Encounters {

	/** Each member's partner, both ways, from the agreement until the end. */
	private final Map<Integer, Conn> partners = new ConcurrentHashMap<Integer, Conn>();
	/** Members who started the encounter chat. */
	private final Set<Integer> chatting = ConcurrentHashMap.newKeySet();

	/** 0x02001001: the man on conn agrees to meet the woman targetId. */
	void agree(Conn conn, int targetId) {
		Conn target = null;
		for (Conn other : conn.room.members) {
			if (other.user.id == targetId && other.user.sex == 2 && !partners.containsKey(targetId)) {
				target = other;
			}
		}
		if (conn.room.type != 2 || conn.user.sex != 1 || target == null || partners.containsKey(conn.user.id)) {
			conn.send(0x02001002, ApiHandler.error(0x02001001, 30, "对方已不能偶遇"));
			return;
		}
		partners.put(conn.user.id, target);
		partners.put(targetId, conn);
		conn.send(0x02001002, PacketBuilder.create().appendInt(1, targetId).build());
		target.send(0x04001003, PacketBuilder.create().appendBytes(1, record(conn)).build());
		pushFree(conn.room);
	}

	/** 0x02001005: 0 the member starts the encounter chat, 1 ends the encounter. */
	void state(Conn conn, int state) {
		Conn partner = partners.get(conn.user.id);
		if (state == 0 && partner == null) {
			conn.send(0x02001006, ApiHandler.error(0x02001005, 31, "没有偶遇对象"));
			return;
		}
		conn.send(0x02001006, PacketBuilder.create().appendInt(1, conn.user.id).build());
		if (state != 0) {
			end(conn, conn.room);
		} else if (chatting.add(conn.user.id) && chatting.contains(partner.user.id)) {
			Conn man = conn.user.sex == 1 ? conn : partner;
			Conn woman = man == conn ? partner : conn;
			byte[] pair = PacketBuilder.create().appendBytes(1, record(man)).appendBytes(2, record(woman)).build();
			for (Conn other : conn.room.members) {
				other.send(0x04001004, pair);
			}
			byte[] changed = PacketBuilder.create().appendInt(1, man.user.id).appendInt(2, woman.user.id).build();
			man.send(0x04001005, changed);
			woman.send(0x04001005, changed);
		}
	}

	/** The member on conn ends the encounter (or leaves room): both of the pair are free again. */
	void end(Conn conn, Store.Room room) {
		Conn partner = partners.remove(conn.user.id);
		if (partner != null) {
			partners.remove(partner.user.id);
			chatting.remove(conn.user.id);
			chatting.remove(partner.user.id);
			Conn man = conn.user.sex == 1 ? conn : partner;
			byte[] changed = PacketBuilder.create().appendInt(1, man.user.id).appendInt(2, 0).build();
			conn.send(0x04001005, changed);
			partner.send(0x04001005, changed);
		}
		pushFree(room);
	}

	/** Tells each man in an encounter room the women who are free. */
	void pushFree(Store.Room room) {
		if (room.type != 2) {
			return;
		}
		PacketBuilder free = PacketBuilder.create();
		for (Conn other : room.members) {
			if (other.user.sex == 2 && !partners.containsKey(other.user.id)) {
				record(free, other);
			}
		}
		byte[] list = PacketBuilder.create().appendBytes(1, free.build()).build();
		for (Conn other : room.members) {
			if (other.user.sex == 1) {
				other.send(0x04001000, list);
			}
		}
	}

	/** A list of one member. */
	private static byte[] record(Conn conn) {
		return record(PacketBuilder.create(), conn).build();
	}

	private static PacketBuilder record(PacketBuilder list, Conn conn) {
		return list.appendInt(1, conn.user.id).appendByte(2, 0).appendString(3, ControlLink.nick(conn))
				.appendString(4, conn.user.signature).appendInt(5, conn.user.icon);
	}
}
