// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * Link 1, room control: entering and leaving rooms (a connection that the account's next login
 * replaces is told so), member pushes, text relayed to the room or to one member, the microphone,
 * moderation, the paged user list and encounters. Link 4, group control, is the same for the group
 * rooms, whose voice groups (sub-rooms) take the commands of {@link SubRooms}.
 */
class ControlLink extends LinkServer {

	/** Who holds the microphone in each room, 0 when nobody does. */
	private final Map<Integer, Integer> speakers = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();

	private final ServerMain server;
	private final Encounters encounters = new Encounters();

	/** Temporary mic holders a room takes at most. */
	static final int TEMP_MEMBERS = 5;
	/** Finds the room a client logs into: a room on link 1, a group room on link 4. */
	private final IntFunction<Store.Room> rooms;
	private final SubRooms subRooms;

	ControlLink(Store store, ServerMain server, InetAddress bind, int port, IntFunction<Store.Room> rooms)
			throws IOException {
		super(store, bind, port);
		this.server = server;
		this.rooms = rooms;
		this.subRooms = new SubRooms(store);
	}

	/** The name a member shows, as the client sent it at login ("<icon>**<nickname>"). */
	static String nick(Conn conn) {
		return conn.nickname != null ? conn.nickname : conn.user.nickname;
	}

	@Override
	void handle(Conn conn, int command, Map<Integer, byte[]> body) {
		if (command == 0x02000000) {
			login(conn, body);
			return;
		}
		Store.User user = conn.user;
		Store.Room room = conn.room;
		if (user == null || room == null) {
			conn.send(command + 1, ApiHandler.error(command, 11, "未登录房间"));
			return;
		}
		switch (command) {
		case 0x02000002:// heartbeat
			conn.send(0x02000003, PacketBuilder.create().appendInt(1, user.id).build());
			break;
		case 0x02000004:// leave
			conn.send(0x02000005, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id).build());
			leave(conn);
			break;
		case 0x02000006:// microphone on
			micOn(conn, room, user);
			break;
		case 0x02000008:// microphone off
			if (speakers.get(room.id) != null && speakers.get(room.id) == user.id) {
				speakers.remove(room.id);
				pushSpeakers(room);
			}
			conn.send(0x02000009, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id).build());
			break;
		case 0x02000012:// text
			text(conn, room, user, body);
			break;
		case 0x02000020:// online count
			conn.send(0x02000021, PacketBuilder.create().appendInt(1, room.id).appendInt(2, room.members.size())
					.build());
			break;
		case 0x02000070:// add an operator
		case 0x02000072:// remove an operator
		case 0x02000075:// give a temporary microphone
		case 0x02000077:// take it back
		case 0x02000080:// mute
		case 0x02000082:// unmute
			moderate(conn, room, user, command, Conn.getInt(body, 2));
			break;
		case 0x02000090:// a page of the user list
			userList(conn, room, Conn.getInt(body, 2));
			break;
		case 0x02001001:// agree to an encounter
			encounters.agree(conn, Conn.getInt(body, 2));
			break;
		case 0x02001005:// encounter state
			encounters.state(conn, Conn.getInt(body, 2));
			break;
		default:
			subRooms.handle(conn, room, user, command, body);
			break;
		}
	}

	private void login(Conn conn, Map<Integer, byte[]> body) {
		Store.User user = store.user(Conn.getInt(body, 1));
		Store.Room room = rooms.apply(Conn.getInt(body, 2));
		if (user == null || !conn.tagMatches(user.ticket) || !user.ticket.equals(Conn.getString(body, 3))) {
			conn.send(0x02000001, ApiHandler.error(0x02000000, 10, "会话已失效"));
			return;
		}
		if (room == null) {
			conn.send(0x02000001, ApiHandler.error(0x02000000, 3, "房间不存在"));
			return;
		}
		for (Conn other : room.members) {
			if (other.user == user) {
				// status 2: the account logged in elsewhere
				other.send(0x04100002, PacketBuilder.create().appendInt(1, user.id).appendInt(2, 2).build());
				leave(other);
				other.close();
			}
		}
		conn.user = user;
		conn.room = room;
		// "<icon>**<nickname>"; without a nickname of its own the member shows the account's name
		String nickname = Conn.getString(body, 4);
		conn.nickname = nickname != null && nickname.endsWith("**") ? nickname + user.nickname : nickname;
		synchronized (store) {
			if (store.room(room.id) == room) {
				user.history.remove(room.id);
				user.history.put(room.id, System.currentTimeMillis());
			}
		}
		room.members.add(conn);
		PacketBuilder seats = PacketBuilder.create();
		for (Conn other : room.members) {
			int permission = ApiHandler.permission(room, other.user.id);
			if (permission == 0xff || permission == 0xf1) {
				seats.appendInt(1, other.user.id).appendString(2, "account" + other.user.id)
						.appendString(3, nick(other)).appendByte(4, 1).appendByte(5, permission);
			}
		}
		conn.send(0x02000001, PacketBuilder.create().appendInt(1, room.id).appendShort(2, 30)
				.appendInt(3, (int) (System.currentTimeMillis() / 1000)).appendShort(4, 1).appendInt(5, 500)
				.appendByte(6, room.type).appendByte(7, 1).appendInt(8, room.members.size())
				.appendString(9, nick(conn)).appendInt(10, 12200).appendBytes(11, seats.build())
				.appendInt(12, room.members.size()).appendInt(13, room.muted.contains(user.id) ? 3600 : 0)
				.appendString(14, room.name).appendString(15, server.host).appendShort(16, server.filesPort).build());
		PacketBuilder list = PacketBuilder.create();
		for (Conn other : room.members) {
			list.appendInt(1, other.user.id).appendString(2, nick(other))
					.appendByte(3, room.muted.contains(other.user.id) ? 1 : 0);
		}
		conn.send(0x04100003, PacketBuilder.create().appendInt(1, room.id).appendBytes(2, list.build()).build());
		byte[] entered = PacketBuilder.create().appendInt(1, user.id).appendString(2, nick(conn))
				.appendByte(3, room.ownerId == user.id ? 1 : 0).appendString(4, "account" + user.id)
				.appendByte(5, ApiHandler.permission(room, user.id)).appendByte(6, room.muted.contains(user.id) ? 1 : 0)
				.build();
		for (Conn other : room.members) {
			if (other != conn) {
				other.send(0x04100000, entered);
			}
		}
		encounters.pushFree(room);
		if (speakers.containsKey(room.id)) {
			conn.send(0x04100200, speakerList(room));
		}
	}

	private void leave(Conn conn) {
		Store.Room room = conn.room;
		if (room == null || !room.members.remove(conn)) {
			return;
		}
		Integer speaker = speakers.get(room.id);
		if (speaker != null && speaker == conn.user.id) {
			speakers.remove(room.id);
			pushSpeakers(room);
		}
		byte[] left = PacketBuilder.create().appendInt(1, conn.user.id).appendString(2, nick(conn)).build();
		for (Conn other : room.members) {
			other.send(0x04100001, left);
		}
		encounters.end(conn, room);
		conn.room = null;
	}

	private void micOn(Conn conn, Store.Room room, Store.User user) {
		Integer speaker = speakers.get(room.id);
		if (room.muted.contains(user.id)) {
			conn.send(0x02000007, ApiHandler.error(0x02000006, 12, "您已被禁言"));
			return;
		}
		if (speaker == null) {
			speakers.put(room.id, user.id);
			speaker = user.id;
			pushSpeakers(room);
		}
		conn.send(0x02000007, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id).appendInt(3, speaker)
				.build());
	}

	/** The room's speaker push: who holds the microphone, an empty list when nobody does. */
	private byte[] speakerList(Store.Room room) {
		PacketBuilder list = PacketBuilder.create();
		Integer speaker = speakers.get(room.id);
		if (speaker != null) {
			list.appendInt(1, speaker);
		}
		return PacketBuilder.create().appendInt(1, room.id).appendBytes(2, list.build()).build();
	}

	private void pushSpeakers(Store.Room room) {
		byte[] push = speakerList(room);
		for (Conn other : room.members) {
			other.send(0x04100200, push);
		}
	}

	private void text(Conn conn, Store.Room room, Store.User user, Map<Integer, byte[]> body) {
		if (room.muted.contains(user.id)) {
			conn.send(0x02000013, ApiHandler.error(0x02000012, 12, "您已被禁言"));
			return;
		}
		int kind = body.get(4) == null ? 0 : body.get(4)[0] & 0xff;
		int targetId = Conn.getInt(body, 3);
		Conn target = null;
		for (Conn other : room.members) {
			if (other.user.id == targetId) {
				target = other;
			}
		}
		byte[] text = PacketBuilder.create().appendInt(1, user.id)
				.appendBytes(2, body.get(2) == null ? new byte[0] : body.get(2)).appendString(3, nick(conn))
				.appendString(4, target == null ? "" : nick(target)).appendInt(5, targetId).appendByte(6, kind)
				.build();
		if (kind == 2) {
			if (target == null) {
				conn.send(0x02000013, ApiHandler.error(0x02000012, 13, "对方不在房间"));
			} else {
				target.send(0x04100101, text);
			}
			return;
		}
		for (Conn other : room.members) {
			if (other != conn) {
				other.send(0x04100101, text);
			}
		}
	}

	private void moderate(Conn conn, Store.Room room, Store.User user, int command, int targetId) {
		int permission = ApiHandler.permission(room, user.id);
		boolean allowed = permission == 0xff || (permission == 0xf1 && command >= 0x02000075);
		if (!allowed || store.user(targetId) == null) {
			conn.send(command + 1, ApiHandler.error(command, 17, "权限不足"));
			return;
		}
		// the app reads 29 as "the temporary admins are full"
		if (command == 0x02000075 && !room.tempMembers.contains(targetId) && room.tempMembers.size() >= TEMP_MEMBERS) {
			conn.send(command + 1, ApiHandler.error(command, 29, "临时管理员人数已满"));
			return;
		}
		java.util.List<Integer> list = command <= 0x02000072 ? room.operators
				: command <= 0x02000077 ? room.tempMembers : room.muted;
		boolean add = command == 0x02000070 || command == 0x02000075 || command == 0x02000080;
		list.remove((Integer) targetId);
		if (add) {
			list.add(targetId);
		}
		conn.send(command + 1, PacketBuilder.create().appendInt(1, user.id).appendInt(2, targetId).build());
		int notice = 0x04000000 | (command & 0xffff);
		byte[] push = command >= 0x02000080 ? PacketBuilder.create().appendInt(1, targetId).build()
				: PacketBuilder.create().appendInt(1, room.id).appendInt(2, targetId).build();
		for (Conn other : room.members) {
			other.send(notice, push);
		}
	}

	private void userList(Conn conn, Store.Room room, int position) {
		PacketBuilder list = PacketBuilder.create();
		int index = 0;
		for (Conn other : room.members) {
			if (index >= position && index < position + 20) {
				list.appendInt(1, index).appendInt(2, other.user.id).appendString(3, nick(other));
			}
			index++;
		}
		conn.send(0x02000091, PacketBuilder.create().appendInt(1, room.id).appendBytes(2, list.build()).build());
	}

	@Override
	void closed(Conn conn) {
		leave(conn);
	}
}
