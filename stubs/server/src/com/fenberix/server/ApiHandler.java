// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.TlvReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The HTTP API: each request is a TLV body POSTed to /fenberix with the command in tag 200, the
 * session ticket in 201 and the user id in 1; each reply is a TLV body with the command + 1 in
 * tag 200 and, on failure, an error code in 208 and its text in 209.
 */
class ApiHandler implements HttpHandler {

	private final Store store;
	private final ServerMain server;
	private final LabelApi labels;
	private final ProfileApi profiles;

	ApiHandler(Store store, ServerMain server) {
		this.store = store;
		this.server = server;
		this.labels = new LabelApi(store);
		this.profiles = new ProfileApi(store, server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		try {
			TlvReader reader = new TlvReader();
			reader.parse(readAll(exchange.getRequestBody()));
			reply = answer(reader.getValues());
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = null;
		}
		if (reply == null) {
			exchange.sendResponseHeaders(400, -1);
		} else {
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			data.write(buffer, 0, count);
		}
		return data.toByteArray();
	}

	static byte[] error(int cmd, int code, String text) {
		return PacketBuilder.create().appendInt(200, cmd + 1).appendInt(208, code).appendString(209, text)
				.build();
	}

	byte[] answer(Map<Integer, byte[]> request) {
		int cmd = Conn.getInt(request, 200);
		if (cmd == 0x100000) {
			return login(request);
		}
		Store.User user = store.byTicket(Conn.getString(request, 201));
		if (user == null || user.id != Conn.getInt(request, 1)) {
			return error(cmd, 10, "会话已失效，请重新登录");
		}
		PacketBuilder reply = PacketBuilder.create().appendInt(200, cmd + 1);
		synchronized (store) {
			switch (cmd) {
			case 0x100102:// HTTP heartbeat
				return reply.appendInt(1, user.id).build();
			case 0x100300:// IM server address
				return reply.appendInt(1, user.id).appendString(2, server.host).appendShort(3, server.imPort)
						.build();
			case 0x100104:// room control address
				return roomAddress(cmd, reply, user, store.room(Conn.getInt(request, 2)), server.controlPort);
			case 0x100100:// room audio address
				return roomAddress(cmd, reply, user, store.room(Conn.getInt(request, 2)), server.audioPort);
			case 0x100035:// a group room's control address
				return roomAddress(cmd, reply, user, store.group(Conn.getInt(request, 2)), server.groupControlPort);
			case 0x100040:// the audio address of the group room the user logged into
				return roomAddress(cmd, reply, user, store.groupOf(user), server.groupAudioPort);
			case 0x100106:// the app's main room
				return reply.appendInt(1, Store.HALL_ID).build();
			case 0x100108:// create a channel
				return createChannel(cmd, reply, user, Conn.getString(request, 2), Conn.getInt(request, 3));
			case 0x100110:// rooms visited
				return reply.appendInt(1, user.id).appendBytes(2, history(user)).build();
			case 0x100120:// add a favourite
				return addFavourite(cmd, reply, user, Conn.getInt(request, 2));
			case 0x100122:// favourites
				return reply.appendBytes(1, favourites(user)).build();
			case 0x100124:// remove a favourite
				if (user.favourites.remove(Conn.getInt(request, 2)) == null) {
					return error(cmd, 4, "没有收藏该房间");
				}
				return reply.appendInt(1, Conn.getInt(request, 2)).build();
			case 0x100138:// channels I own
				return myChannels(reply, user);
			case 0x100134:// send mail
				return sendMail(cmd, reply, user, Conn.getInt(request, 2), request.get(3));
			case 0x100136:// inbox
				return inbox(reply, user);
			case 0x120010:// edit profile
				return editProfile(reply, user, request);
			case 0x120012:// someone's profile
				return profile(cmd, reply, Conn.getInt(request, 2));
			case 0x100200:// upload info: the signature for the coming file
				return reply.appendInt(1, user.id).build();
			case 0x100201:// upload a voice or picture file
				return reply.appendString(1, store.putFile(request.get(2) == null ? new byte[0] : request.get(2)))
						.build();
			case 0x100140:// search rooms
				return search(reply, Conn.getString(request, 2));
			case 0x100142:// a page of the rooms under a label, 0 for all
				return roomPage(reply, Conn.getInt(request, 2), Conn.getInt(request, 3), Conn.getInt(request, 4));
			case 0x100144:// categories and labels for a new channel
				return labels.categories(reply);
			case 0x100146:// a picture for a new channel
				return channelPicture(cmd, reply, user, Conn.getInt(request, 2));
			case 0x100148:// keywords of the search screen
				return labels.searchLabels(reply);
			case 0x10014a:// hot labels
				return labels.hotLabels(reply);
			case 0x10014c:// update check
				return update(reply);
			case 0x100150:// ranking
				return profiles.ranking(reply);
			case 0x100152:// someone's album
				return profiles.album(cmd, reply, Conn.getInt(request, 2));
			case 0x100154:// delete one of my photos
				return profiles.deletePhoto(cmd, reply, user, Conn.getInt(request, 2));
			case 0x100156:// add a photo to my album
				return profiles.uploadPhoto(cmd, reply, user, request.get(2));
			case 0x100158:// messages on someone's profile page
				return profiles.notes(cmd, reply, Conn.getInt(request, 2));
			case 0x10015a:// a room's backgrounds
				return backgrounds(reply, Conn.getInt(request, 2));
			case 0x10015c:// a page of the channel ranking
				return page(reply, PacketBuilder.create(), ranking(), Conn.getInt(request, 3), Conn.getInt(request, 4));
			case 0x110000:// a page of the music list
				return musicPage(reply, Conn.getInt(request, 2), Conn.getInt(request, 3));
			case 0x110010:// play a song in a room: its audio listeners hear it from the server
			case 0x110012:// stop the room's song (no song named)
				return playMusic(cmd, reply, Conn.getInt(request, 2), Conn.getInt(request, 3));
			default:
				return error(cmd, 1, "不支持的请求");
			}
		}
	}

	private byte[] login(Map<Integer, byte[]> request) {
		TlvReader info = new TlvReader();
		info.parse(request.get(1));
		String uuid = Conn.getString(info.getValues(), 2);
		if (uuid == null || uuid.length() == 0) {
			return error(0x100000, 2, "缺少设备标识");
		}
		Store.User user = store.login(uuid);
		return PacketBuilder.create().appendInt(200, 0x100001).appendInt(1, user.id).appendShort(2, 60)
				.appendString(201, user.ticket).build();
	}

	private byte[] roomAddress(int cmd, PacketBuilder reply, Store.User user, Store.Room room, int port) {
		if (room == null) {
			return error(cmd, 3, "房间不存在");
		}
		return reply.appendInt(1, user.id).appendInt(2, room.id).appendInt(3, 1).appendString(4, server.host)
				.appendShort(5, port).build();
	}

	/** A channel filed under the label the creator chose (0: the default label). */
	private byte[] createChannel(int cmd, PacketBuilder reply, Store.User user, String name, int labelId) {
		if (name == null || name.trim().length() == 0) {
			return error(cmd, 5, "频道名称不能为空");
		}
		Store.Label label = store.label(labelId == 0 ? Store.DEFAULT_LABEL : labelId);
		if (label == null) {
			return error(cmd, 14, "标签不存在");
		}
		if (label.id == Store.HALL_LABEL) {
			return error(cmd, 14, "大厅标签下不能创建频道");
		}
		for (Store.Room room : store.roomList()) {
			if (room.name.equals(name)) {
				return error(cmd, 6, "频道名称已存在");
			}
		}
		return reply.appendInt(1, store.createChannel(name, user, label).id).build();
	}

	/**
	 * Gives the owner's channel a picture of a random colour, shown in the room lists. Reply: 1 room
	 * id, 2 the picture's address.
	 */
	private byte[] channelPicture(int cmd, PacketBuilder reply, Store.User user, int roomId) {
		Store.Room room = store.room(roomId);
		if (room == null) {
			return error(cmd, 3, "房间不存在");
		}
		if (room.ownerId != user.id) {
			return error(cmd, 17, "权限不足");
		}
		float hue = (store.randomInt() & 0xffff) / 65536f;
		byte[] png;
		try {
			png = FileHandler.png(120, 120, java.awt.Color.HSBtoRGB(hue, 0.5f, 0.85f));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (room.picture != null) {
			store.removePicture(room.picture);
		}
		room.picture = store.putPicture(png, "png");
		return reply.appendInt(1, room.id).appendString(2, server.pictureUrl(room.picture)).build();
	}

	/** A room's backgrounds in tag 1, as the app reads them: 2 picture id, 3 room id, 4 address. */
	private byte[] backgrounds(PacketBuilder reply, int roomId) {
		PacketBuilder list = PacketBuilder.create();
		for (Store.Picture picture : store.backgrounds.values()) {
			if (picture.ownerId == roomId) {
				list.appendInt(2, picture.id).appendInt(3, roomId).appendString(4, server.pictureUrl(picture.file));
			}
		}
		return reply.appendBytes(1, list.build()).build();
	}

	/**
	 * The newest build the server holds: 2 version code, 3 forced update (1) or not, 4 notes, 5
	 * the package's address. The app compares the version code with its own.
	 */
	private byte[] update(PacketBuilder reply) {
		Store.Build build = store.newest;
		return reply.appendInt(2, build.version).appendInt(3, build.forced).appendString(4, build.notes)
				.appendString(5, server.pictureUrl(build.file)).build();
	}

	/**
	 * Page (from 0) of the music list; records 2 id, 3 name, 4 singer, 5 AAC address, 6 AMR
	 * address in tag 1, which is left out when the page is empty (the app: "no list").
	 */
	private byte[] musicPage(PacketBuilder reply, int page, int size) {
		size = size <= 0 ? 20 : size;
		List<Store.Music> music = store.music;
		int from = Math.max(0, page) * size;
		if (from >= music.size()) {
			return reply.build();
		}
		PacketBuilder list = PacketBuilder.create();
		for (Store.Music song : music.subList(from, Math.min(from + size, music.size()))) {
			list.appendInt(2, song.id).appendString(3, song.name).appendString(4, song.singer)
					.appendString(5, song.aacUrl).appendString(6, song.amrUrl);
		}
		return reply.appendBytes(1, list.build()).build();
	}

	/** Sets the room's song (AudioLink sends it on); 0 stops it. Reply: 1 room id. */
	private byte[] playMusic(int cmd, PacketBuilder reply, int roomId, int musicId) {
		Store.Room room = store.room(roomId);
		Store.Music song = store.song(musicId);
		if (room == null) {
			return error(cmd, 3, "房间不存在");
		}
		if (song == null && musicId != 0) {
			return error(cmd, 15, "歌曲不存在");
		}
		room.song = song;
		return reply.appendInt(1, room.id).build();
	}

	private byte[] history(Store.User user) {
		PacketBuilder list = PacketBuilder.create();
		for (Map.Entry<Integer, Long> visit : user.history.entrySet()) {
			Store.Room room = store.room(visit.getKey());
			list.appendInt(1, room.id).appendString(2, room.name).appendInt(3, (int) (visit.getValue() / 1000));
		}
		return list.build();
	}

	private byte[] addFavourite(int cmd, PacketBuilder reply, Store.User user, int roomId) {
		Store.Room room = store.room(roomId);
		if (room == null) {
			return error(cmd, 3, "房间不存在");
		}
		if (user.favourites.containsKey(roomId)) {
			return error(cmd, 4, "已经收藏过该房间");
		}
		user.favourites.put(roomId, room.name);
		return reply.appendInt(1, room.id).appendString(2, room.name).build();
	}

	private byte[] favourites(Store.User user) {
		PacketBuilder list = PacketBuilder.create();
		for (Map.Entry<Integer, String> favourite : user.favourites.entrySet()) {
			Store.Room room = store.room(favourite.getKey());
			list.appendInt(1, favourite.getKey()).appendString(2, favourite.getValue())
					.appendByte(3, permission(room, user.id));
		}
		return list.build();
	}

	/** 0xff owner, 0xf1 operator, 3 temporary mic holder, 0 member. */
	static int permission(Store.Room room, int userId) {
		if (room == null) {
			return 0;
		}
		if (room.ownerId == userId) {
			return 0xff;
		}
		if (room.operators.contains(userId)) {
			return 0xf1;
		}
		return room.tempMembers.contains(userId) ? 3 : 0;
	}

	private byte[] myChannels(PacketBuilder reply, Store.User user) {
		PacketBuilder list = PacketBuilder.create();
		boolean any = false;
		for (Store.Room room : store.roomList()) {
			if (room.ownerId == user.id) {
				list.appendInt(1, room.id).appendString(2, room.name);
				any = true;
			}
		}
		reply.appendInt(1, user.id);
		if (any) {
			reply.appendBytes(2, list.build());
		}
		return reply.build();
	}

	private byte[] sendMail(int cmd, PacketBuilder reply, Store.User user, int targetId, byte[] message) {
		Store.User target = store.user(targetId);
		if (target == null || message == null) {
			return error(cmd, 7, "用户不存在");
		}
		TlvReader fields = new TlvReader();
		fields.parse(message);
		Map<Integer, byte[]> values = fields.getValues();
		PacketBuilder mail = PacketBuilder.create().appendInt(1, user.id)
				.appendString(2, Conn.getString(values, 2)).appendString(3, Conn.getString(values, 3))
				.appendInt(4, Conn.getInt(values, 4)).appendString(5, Conn.getString(values, 5))
				.appendString(6, String.valueOf(System.currentTimeMillis()));
		target.inbox.add(mail.build());
		return reply.appendInt(1, user.id).build();
	}

	/** The mail waiting for the user in tag 2, system messages ({@link ProfileApi#systemMessages}) in tag 3. */
	private byte[] inbox(PacketBuilder reply, Store.User user) {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		for (byte[] mail : user.inbox) {
			list.write(mail, 0, mail.length);
		}
		user.inbox.clear();
		return reply.appendInt(1, user.id).appendBytes(2, list.toByteArray())
				.appendBytes(3, profiles.systemMessages(user)).build();
	}

	private byte[] editProfile(PacketBuilder reply, Store.User user, Map<Integer, byte[]> request) {
		String nickname = Conn.getString(request, 2);
		if (nickname != null && nickname.length() > 0) {
			user.nickname = nickname;
		}
		user.sex = Conn.getInt(request, 3);
		user.icon = Conn.getInt(request, 4);
		user.age = Conn.getInt(request, 5);
		String signature = Conn.getString(request, 6);
		user.signature = signature == null ? "" : signature;
		return reply.appendInt(1, user.id).build();
	}

	private byte[] profile(int cmd, PacketBuilder reply, int targetId) {
		Store.User target = store.user(targetId);
		if (target == null) {
			return error(cmd, 7, "用户不存在");
		}
		return reply.appendInt(1, target.id).appendString(2, target.nickname).appendByte(3, target.sex)
				.appendInt(4, 0).appendInt(5, target.icon).appendString(6, target.signature).build();
	}

	/**
	 * A page of the rooms under a label. The first page of a label named as a category starts with
	 * the other labels of that category, its sub-labels, as records of room id 0 (2 the sub-label's
	 * id, 3 and 5 its name, 6 the members in its rooms): the app opens a sub-label's own list.
	 */
	private byte[] roomPage(PacketBuilder reply, int label, int page, int size) {
		List<Store.Room> rooms = store.roomList();
		if (label != 0) {
			rooms.removeIf(room -> room.labelId != label);
		}
		PacketBuilder list = PacketBuilder.create();
		Store.Label parent = store.label(label);
		for (Store.Label sub : store.channelLabels()) {
			if (page <= 1 && parent != null && sub.id != label && sub.category.equals(parent.name)) {
				list.appendInt(2, sub.id).appendString(3, sub.name).appendInt(4, 0).appendString(5, sub.name)
						.appendInt(6, store.labelMembers(sub.id)).appendString(7, "").appendString(8, sub.category)
						.appendInt(9, 0).appendString(10, "");
			}
		}
		return page(reply, list, rooms, page, size);
	}

	/** The channels (not the halls) by the members in them, most first, then by id. */
	private List<Store.Room> ranking() {
		List<Store.Room> rooms = store.roomList();
		rooms.removeIf(room -> room.labelId == Store.HALL_LABEL);
		Map<Store.Room, Integer> members = new java.util.HashMap<Store.Room, Integer>();
		for (Store.Room room : rooms) {
			members.put(room, room.members.size());
		}
		rooms.sort((a, b) -> members.get(a).intValue() != members.get(b).intValue()
				? members.get(b) - members.get(a) : a.id - b.id);
		return rooms;
	}

	/** Page (from 1) of the rooms in tag 2, after the records in list; the number of pages in tag 3. */
	private byte[] page(PacketBuilder reply, PacketBuilder list, List<Store.Room> rooms, int page, int size) {
		size = size <= 0 ? 10 : size;
		int pages = Math.max(1, (rooms.size() + size - 1) / size);
		int from = Math.max(0, (page - 1) * size);
		return reply.appendBytes(2, rooms(list, rooms.subList(Math.min(from, rooms.size()),
				Math.min(from + size, rooms.size())))).appendInt(3, pages).build();
	}

	private byte[] search(PacketBuilder reply, String keyword) {
		List<Store.Room> rooms = store.roomList();
		rooms.removeIf(room -> keyword == null || !(room.name.contains(keyword)
				|| String.valueOf(room.id).equals(keyword) || room.label.equals(keyword)));
		return reply.appendBytes(2, rooms(PacketBuilder.create(), rooms)).build();
	}

	/**
	 * Room records as RoomListParser reads them (tags 2 to 10), after those in list: 7 is the
	 * channel picture's address and 8 the label's category.
	 */
	private byte[] rooms(PacketBuilder list, List<Store.Room> rooms) {
		for (Store.Room room : rooms) {
			Store.Label label = store.label(room.labelId);
			list.appendInt(2, room.labelId).appendString(3, room.label).appendInt(4, room.id)
					.appendString(5, room.name).appendInt(6, room.members.size())
					.appendString(7, room.picture == null ? "" : server.pictureUrl(room.picture))
					.appendString(8, label == null ? room.label : label.category).appendInt(9, room.mode)
					.appendString(10, "");
		}
		return list.build();
	}
}
