// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.util.Map;

/**
 * The voice groups of a group room (link 4): a member creates a sub-room, and it holds up to
 * {@link Store#SUB_ROOM_SIZE} members, who join and leave it. Pass-through texts (the clients'
 * invitations and answers) go to the target on the group room, or come back as 0x02000125 when it
 * isn't there. The microphone, kicks and the master's appointment act within the sub-room the
 * user is a member of.
 */
class SubRooms {

	private final Store store;

	SubRooms(Store store) {
		this.store = store;
	}

	void handle(Conn conn, Store.Room room, Store.User user, int command, Map<Integer, byte[]> body) {
		synchronized (store) {
			switch (command) {
			case 0x02000024:// pass-through
				passThrough(conn, room, user, Conn.getInt(body, 2), body);
				break;
			case 0x02000025:// join
				join(conn, room, user, room.subRooms.get(Conn.getInt(body, 3)));
				break;
			case 0x02000027:// leave
				leave(conn, room, user, room.subRooms.get(Conn.getInt(body, 3)));
				break;
			case 0x02000030:// appoint the master
				appoint(conn, room, user, Conn.getInt(body, 4));
				break;
			case 0x02000032: {// create
				Store.SubRoom sub = store.addSubRoom(room, user.id);
				conn.send(0x02000033, PacketBuilder.create().appendInt(1, user.id).appendInt(2, room.id)
						.appendInt(3, sub.id).build());
				break;
			}
			case 0x02000050:// microphone on
			case 0x02000052:// microphone off
				microphone(conn, room, user, command == 0x02000050);
				break;
			case 0x02000060:// kick
				kick(conn, room, user, Conn.getInt(body, 4));
				break;
			default:
				break;
			}
		}
	}

	private static void passThrough(Conn conn, Store.Room room, Store.User user, int targetId,
			Map<Integer, byte[]> body) {
		byte[] payload = body.get(3) == null ? new byte[0] : body.get(3);
		for (Conn target : room.members) {
			if (target.user.id == targetId) {
				target.send(0x02000024, PacketBuilder.create().appendInt(1, user.id).appendInt(2, targetId)
						.appendBytes(3, payload).appendInt(4, Conn.getInt(body, 4)).build());
				return;
			}
		}
		conn.send(0x02000125, PacketBuilder.create().appendInt(1, user.id).appendInt(2, targetId)
				.appendBytes(3, payload).build());
	}

	private static void join(Conn conn, Store.Room room, Store.User user, Store.SubRoom sub) {
		if (sub == null) {
			conn.send(0x02000026, ApiHandler.error(0x02000025, 3, "语音群不存在"));
			return;
		}
		boolean member = sub.members.containsKey(user.id);
		if (!member && sub.members.size() >= Store.SUB_ROOM_SIZE) {
			conn.send(0x02000026, ApiHandler.error(0x02000025, 15, "语音群人数已满"));
			return;
		}
		String nick = ControlLink.nick(conn);
		sub.members.put(user.id, nick);
		PacketBuilder list = PacketBuilder.create();
		for (Map.Entry<Integer, String> other : sub.members.entrySet()) {
			list.appendInt(1, other.getKey()).appendString(2, other.getValue());
		}
		conn.send(0x02000026, PacketBuilder.create().appendInt(1, user.id).appendBytes(2, list.build())
				.appendInt(4, sub.masterId).build());
		if (!member) {
			push(room, sub, 0x04000025, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
					.appendInt(3, user.id).appendString(4, nick).build(), conn);
		}
	}

	private static void leave(Conn conn, Store.Room room, Store.User user, Store.SubRoom sub) {
		if (sub == null || sub.members.remove(user.id) == null) {
			conn.send(0x02000028, ApiHandler.error(0x02000027, 4, "不在该语音群中"));
			return;
		}
		conn.send(0x02000028, PacketBuilder.create().appendInt(1, user.id).build());
		freeMicrophone(room, sub, user.id);
		push(room, sub, 0x04000027, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendInt(3, user.id).build(), null);
	}

	/** Only the master hands the master's place on, to another member. */
	private static void appoint(Conn conn, Store.Room room, Store.User user, int targetId) {
		Store.SubRoom sub = subRoomOf(room, user.id);
		if (sub == null || sub.masterId != user.id || !sub.members.containsKey(targetId)) {
			conn.send(0x02000031, ApiHandler.error(0x02000030, 17, "权限不足"));
			return;
		}
		sub.masterId = targetId;
		conn.send(0x02000031, PacketBuilder.create().appendInt(1, targetId).build());
		push(room, sub, 0x04000030, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendInt(3, targetId).build(), null);
	}

	/** One member speaks at a time; the reply names who holds the microphone. */
	private static void microphone(Conn conn, Store.Room room, Store.User user, boolean on) {
		Store.SubRoom sub = subRoomOf(room, user.id);
		int reply = on ? 0x02000051 : 0x02000053;
		if (sub == null) {
			conn.send(reply, ApiHandler.error(reply - 1, 4, "不在语音群中"));
			return;
		}
		if (on ? sub.speaker == 0 : sub.speaker == user.id) {
			sub.speaker = on ? user.id : 0;
			pushSpeakers(room, sub);
		}
		conn.send(reply, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendInt(3, on ? sub.speaker : user.id).build());
	}

	/** Only the master removes another member; the kicked one hears of it with the others. */
	private static void kick(Conn conn, Store.Room room, Store.User user, int targetId) {
		Store.SubRoom sub = subRoomOf(room, user.id);
		if (sub == null || sub.masterId != user.id || targetId == user.id || !sub.members.containsKey(targetId)) {
			conn.send(0x02000061, ApiHandler.error(0x02000060, 17, "权限不足"));
			return;
		}
		conn.send(0x02000061, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendInt(3, targetId).build());
		push(room, sub, 0x04000060, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendInt(3, user.id).appendInt(4, targetId).build(), null);
		sub.members.remove(targetId);
		freeMicrophone(room, sub, targetId);
	}

	/** A member who is gone no longer holds the microphone. */
	private static void freeMicrophone(Store.Room room, Store.SubRoom sub, int userId) {
		if (sub.speaker == userId) {
			sub.speaker = 0;
			pushSpeakers(room, sub);
		}
	}

	/** The sub-room the user is a member of, or null. */
	static Store.SubRoom subRoomOf(Store.Room room, int userId) {
		for (Store.SubRoom sub : room.subRooms.values()) {
			if (sub.members.containsKey(userId)) {
				return sub;
			}
		}
		return null;
	}

	private static void pushSpeakers(Store.Room room, Store.SubRoom sub) {
		PacketBuilder list = PacketBuilder.create();
		if (sub.speaker != 0) {
			list.appendInt(1, sub.speaker);
		}
		push(room, sub, 0x04000050, PacketBuilder.create().appendInt(1, room.id).appendInt(2, sub.id)
				.appendBytes(3, list.build()).build(), null);
	}

	/** Sends to the sub-room's members that are on the group room, but the one left out. */
	private static void push(Store.Room room, Store.SubRoom sub, int command, byte[] body, Conn except) {
		for (Conn member : room.members) {
			if (member != except && sub.members.containsKey(member.user.id)) {
				member.send(command, body);
			}
		}
	}
}
