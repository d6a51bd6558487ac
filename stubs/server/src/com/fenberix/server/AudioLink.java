// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.function.IntFunction;

/**
 * Link 2, room audio: login, heartbeat, voice and background modes, voice frames relayed to the
 * other listeners of the room, and the room's song sent at its own pace to the listeners whose
 * voice type and mode ask for it (AAC as 0x03100100, AMR as 0x03100101 from sender 1). Link 5,
 * group audio, is the same for the group rooms, where each listener sets the sub-room whose voice
 * it sends and hears.
 */
class AudioLink extends LinkServer {

	/** Time between two parts of a song; a part holds the frames of that time. */
	private static final int TICK = 200;
	/** AMR-NB frame sizes (ToC byte included) of the storage format, by frame type. */
	private static final int[] AMR_SIZES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };

	/** Finds the room a client logs into: a room on link 2, a group room on link 5. */
	final IntFunction<Store.Room> rooms;

	AudioLink(Store store, InetAddress bind, int port, IntFunction<Store.Room> rooms) throws IOException {
		super(store, bind, port);
		this.rooms = rooms;
		new Timer("AudioLink-music", true).scheduleAtFixedRate(new SongTimerTask(this), TICK, TICK);
	}

	/**
	 * The next part of the room's song, as the listener asked for it: whole frames for TICK ms
	 * (AAC: 1024 samples at 44.1 kHz, about 23 ms; AMR: 20 ms, after the 6-byte file header), from
	 * where its last part in that stream ended. Field 3 is 0 on a song's first part, which makes the
	 * app start its decoder anew; after the last part the song starts again.
	 */
	void sendSong(Store.Music song, Conn listener) {
		boolean aac = listener.voiceType == 1;
		if (song == null || (!aac && listener.voiceType != 0) || listener.voiceMode == 0) {
			return;
		}
		byte[] data = aac ? song.aac : song.amr;
		int stream = aac ? 1 : 0;
		boolean first = listener.song[stream] != song || listener.sent[stream] >= data.length;
		if (first) {
			listener.song[stream] = song;
			listener.sent[stream] = aac ? 0 : 6;
		}
		int end = listener.sent[stream];
		for (int time = 0; time < TICK && end + 6 < data.length; time += aac ? 23 : 20) {
			end += aac ? (data[end + 3] & 3) << 11 | (data[end + 4] & 0xff) << 3 | (data[end + 5] & 0xff) >> 5
					: AMR_SIZES[data[end] >> 3 & 15];
		}
		end = Math.min(end, data.length);
		byte[] part = Arrays.copyOfRange(data, listener.sent[stream], end);
		listener.sent[stream] = end;
		listener.send(aac ? 0x03100100 : 0x03100101, PacketBuilder.create().appendInt(1, 1).appendBytes(2, part)
				.appendShort(3, first ? 0 : 1).build());
	}

	@Override
	void handle(Conn conn, int command, Map<Integer, byte[]> body) {
		if (command == 0x03000000) {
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
		case 0x03000003:// heartbeat: the value comes back
			conn.send(0x03000004, PacketBuilder.create().appendInt(1, Conn.getInt(body, 1)).build());
			break;
		case 0x03000005: {// voice frames
			byte[] voice = PacketBuilder.create().appendInt(1, user.id)
					.appendBytes(2, body.get(2) == null ? new byte[0] : body.get(2))
					.appendBytes(3, body.get(3) == null ? new byte[2] : body.get(3)).build();
			for (Conn other : room.listeners) {
				if (other != conn && other.subRoom == conn.subRoom) {
					other.send(0x03100101, voice);
				}
			}
			break;
		}
		case 0x03000010:// leave
			conn.send(0x03000011, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id).build());
			closed(conn);
			break;
		case 0x03000022:// the sub-room to send and hear, 0 for none
			setSubRoom(conn, room, user, Conn.getInt(body, 4));
			break;
		case 0x03000020:// voice type
		case 0x03000024:// voice mode
			int value = body.get(3) == null ? 0 : body.get(3)[0] & 0xff;
			if (command == 0x03000020) {
				conn.voiceType = value;
			} else {
				conn.voiceMode = value;
			}
			conn.send(command + 1, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id)
					.appendByte(3, command == 0x03000020 ? conn.voiceType : conn.voiceMode).build());
			break;
		default:
			break;
		}
	}

	private void login(Conn conn, Map<Integer, byte[]> body) {
		Store.User user = store.user(Conn.getInt(body, 1));
		Store.Room room = rooms.apply(Conn.getInt(body, 2));
		if (user == null || !conn.tagMatches(user.ticket)) {
			conn.send(0x03000001, ApiHandler.error(0x03000000, 10, "会话已失效"));
			return;
		}
		if (room == null) {
			conn.send(0x03000001, ApiHandler.error(0x03000000, 3, "房间不存在"));
			return;
		}
		conn.user = user;
		conn.room = room;
		conn.voiceType = body.get(3) == null ? 3 : body.get(3)[0] & 0xff;
		synchronized (store) {
			// a member coming back (after a dropped link) hears its voice group again
			conn.subRoom = SubRooms.subRoomOf(room, user.id);
		}
		room.listeners.add(conn);
		conn.send(0x03000001, PacketBuilder.create().appendInt(1, room.id).appendShort(2, 30)
				.appendInt(3, (int) (System.currentTimeMillis() / 1000)).appendShort(4, 1).build());
	}

	private void setSubRoom(Conn conn, Store.Room room, Store.User user, int subRoomId) {
		Store.SubRoom sub;
		synchronized (store) {
			sub = room.subRooms.get(subRoomId);
		}
		if (subRoomId != 0 && sub == null) {
			conn.send(0x03000023, ApiHandler.error(0x03000022, 3, "语音群不存在"));
			return;
		}
		conn.subRoom = sub;
		conn.send(0x03000023, PacketBuilder.create().appendInt(1, room.id).appendInt(2, user.id)
				.appendInt(4, subRoomId).build());
	}

	@Override
	void closed(Conn conn) {
		if (conn.room != null) {
			conn.room.listeners.remove(conn);
			conn.room = null;
		}
	}
}
