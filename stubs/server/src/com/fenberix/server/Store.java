// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything the server knows, in memory: users, rooms (channels), the group room of the voice
 * groups and its sub-rooms, the labels rooms are filed under, favourites, room history, mail,
 * profile albums and messages, room backgrounds, feedback, uploaded files, the songs and the newest
 * build. Replies are computed from this state.
 */
class Store {

	static final int HALL_ID = 1000;
	/** The label of the halls; channels are filed under the other labels. */
	static final int HALL_LABEL = 1;
	/** The label a channel gets when its creator names none. */
	static final int DEFAULT_LABEL = 2;
	/** The group room the app forms its voice groups in; each voice group is one of its sub-rooms. */
	static final int GROUP_ID = 1;
	/** Members a voice group holds at most, as the app allows. */
	static final int SUB_ROOM_SIZE = 5;

	static class User {
		final int id;
		final String uuid;
		String ticket;
		String nickname;
		int sex;
		int icon;
		int age;
		String signature = "";
		/** IM chat id, 0 while not logged in on the IM link. */
		int chatId;
		Conn imConn;
		final Map<Integer, String> favourites = new LinkedHashMap<Integer, String>();
		final Map<Integer, Long> history = new LinkedHashMap<Integer, Long>();
		final List<byte[]> inbox = new ArrayList<byte[]>();
		/** The id of the last profile message reported to the user as a system message. */
		int lastNoteReported;
		/** Photos of the profile album, in order of upload. */
		final List<Picture> album = new ArrayList<Picture>();

		User(int id, String uuid) {
			this.id = id;
			this.uuid = uuid;
			this.nickname = "火星人" + id;
		}
	}

	static class Room {
		final int id;
		String name;
		int ownerId;
		int labelId;
		String label;
		int mode;
		/** 1 a hall or channel, 2 an encounter (偶遇) hall; the room login tells it. */
		int type = 1;
		/** The song the server plays to the room's listeners (0x110010), null for none. */
		volatile Music song;
		/** Name of the channel picture among the stored files, null while it has none. */
		String picture;
		/** Control-link connections of the members, in order of entry. */
		final List<Conn> members = new CopyOnWriteArrayList<Conn>();
		/** Audio-link connections. */
		final List<Conn> listeners = new CopyOnWriteArrayList<Conn>();
		/** Users who may not speak or write. */
		final List<Integer> muted = new CopyOnWriteArrayList<Integer>();
		/** Operators (authority 0xf1) and temporary mic holders (3). */
		final List<Integer> operators = new CopyOnWriteArrayList<Integer>();
		final List<Integer> tempMembers = new CopyOnWriteArrayList<Integer>();
		/** Sub-rooms by id (the group room's voice groups). */
		final Map<Integer, SubRoom> subRooms = new LinkedHashMap<Integer, SubRoom>();

		Room(int id, String name, int ownerId, int labelId, String label) {
			this.id = id;
			this.name = name;
			this.ownerId = ownerId;
			this.labelId = labelId;
			this.label = label;
		}
	}

	/**
	 * A voice group: its members by user id, with the name each joined under, in order of joining.
	 * It stays when its members leave, so a saved group can be entered again.
	 */
	static class SubRoom {
		final int id;
		int masterId;
		/** Who holds the microphone, 0 when nobody does. */
		int speaker;
		final Map<Integer, String> members = new LinkedHashMap<Integer, String>();

		SubRoom(int id, int masterId) {
			this.id = id;
			this.masterId = masterId;
		}
	}

	/** A label rooms are filed under, and the category it belongs to. */
	static class Label {
		final int id;
		final String name;
		final int categoryId;
		final String category;

		Label(int id, String name, int categoryId, String category) {
			this.id = id;
			this.name = name;
			this.categoryId = categoryId;
			this.category = category;
		}
	}

	/**
	 * An uploaded picture: an album photo (owner = user id) or a room background (owner = room
	 * id). The bytes are a stored file named {@link #file}.
	 */
	static class Picture {
		final int id;
		final int ownerId;
		final String file;
		final int size;

		Picture(int id, int ownerId, String file, int size) {
			this.id = id;
			this.ownerId = ownerId;
			this.file = file;
			this.size = size;
		}
	}

	/** A message left on a user's profile page. */
	static class Note {
		final int id;
		final int targetId;
		final int writerId;
		final String nickname;
		final int icon;
		final String signature;
		final String content;
		final long time;

		Note(int id, int targetId, int writerId, String nickname, int icon, String signature, String content) {
			this.id = id;
			this.targetId = targetId;
			this.writerId = writerId;
			this.nickname = nickname;
			this.icon = icon;
			this.signature = signature;
			this.content = content;
			this.time = System.currentTimeMillis();
		}
	}

	/** One piece of feedback sent from the app's feedback screen. */
	static class Feedback {
		final String appId;
		final int userId;
		final String content;
		final String phone;
		final long time = System.currentTimeMillis();

		Feedback(String appId, int userId, String content, String phone) {
			this.appId = appId;
			this.userId = userId;
			this.content = content;
			this.phone = phone;
		}
	}

	/** A song of the music list: its two streams and the addresses clients fetch them from. */
	static class Music {
		final int id;
		final String name;
		final String singer;
		final String aacUrl;
		final String amrUrl;
		final byte[] aac;
		final byte[] amr;

		Music(int id, String name, String singer, String aacUrl, String amrUrl, byte[] aac, byte[] amr) {
			this.id = id;
			this.name = name;
			this.singer = singer;
			this.aacUrl = aacUrl;
			this.amrUrl = amrUrl;
			this.aac = aac;
			this.amr = amr;
		}
	}

	/** A build of the app the server offers to older ones. */
	static class Build {
		final int version;
		/** 1: the app must update before it goes on. */
		final int forced;
		final String notes;
		/** Name of the package among the stored files. */
		final String file;

		Build(int version, int forced, String notes, String file) {
			this.version = version;
			this.forced = forced;
			this.notes = notes;
			this.file = file;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Map<String, User> byUuid = new LinkedHashMap<String, User>();
	final Map<Integer, Room> rooms = new TreeMap<Integer, Room>();
	private final Map<Integer, Room> groups = new TreeMap<Integer, Room>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** Labels by id, grouped by category in id order. */
	final Map<Integer, Label> labels = new TreeMap<Integer, Label>();
	/** Profile messages by id, in order of writing. */
	final Map<Integer, Note> notes = new LinkedHashMap<Integer, Note>();
	/** Room backgrounds by picture id. */
	final Map<Integer, Picture> backgrounds = new LinkedHashMap<Integer, Picture>();
	final List<Feedback> feedback = new ArrayList<Feedback>();
	/** The newest build, a small package made when the server starts. */
	final Build newest = new Build(101, 0, "频道搜索和偶遇大厅", putPicture(FileHandler.updatePackage(), "apk"));
	/** The catalogue's songs whose files the server was given (loadMusic); no request adds one. */
	final List<Music> music = new ArrayList<Music>();
	private int nextUserId = 10001;
	private int nextChannelId = 100001;
	private int nextChatId = 1;
	private int nextPictureId = 1;
	private int nextNoteId = 1;
	private int nextSubRoomId = 1;

	Store() {
		// the server's own catalogue: the halls' label and the labels channels are created under
		addLabel(new Label(HALL_LABEL, "大厅", 1, "大厅"));
		addLabel(new Label(DEFAULT_LABEL, "频道", 2, "频道"));
		addLabel(new Label(3, "音乐", 3, "兴趣"));
		addLabel(new Label(4, "交友", 3, "兴趣"));
		addLabel(new Label(5, "游戏", 3, "兴趣"));
		// named as its category: the labels of 兴趣 are its sub-labels
		addLabel(new Label(6, "兴趣", 3, "兴趣"));
		addRoom(new Room(HALL_ID, "公共大厅", 0, HALL_LABEL, "大厅"));
		Room encounters = new Room(1001, "交友大厅", 0, HALL_LABEL, "大厅");
		encounters.type = 2;
		addRoom(encounters);
		addRoom(new Room(1002, "音乐大厅", 0, HALL_LABEL, "大厅"));
		groups.put(GROUP_ID, new Room(GROUP_ID, "语音群聊", 0, 0, ""));
	}

	/**
	 * Adds the catalogue's songs whose files "<id>.aac" and "<id>.amr" are in dir (stubs/server/songs.sh
	 * makes them), each fetched at base + its file name.
	 */
	synchronized void loadMusic(File dir, String base) throws IOException {
		String[][] catalogue = { { "晨曲", "小乐队" }, { "晚风", "阿明" }, { "星光", "合唱团" } };
		for (int id = 1; id <= catalogue.length; id++) {
			File aac = new File(dir, id + ".aac");
			File amr = new File(dir, id + ".amr");
			if (aac.isFile() && amr.isFile()) {
				music.add(new Music(id, catalogue[id - 1][0], catalogue[id - 1][1], base + aac.getName(),
						base + amr.getName(), Files.readAllBytes(aac.toPath()), Files.readAllBytes(amr.toPath())));
			}
		}
	}

	synchronized Music song(int id) {
		for (Music song : music) {
			if (song.id == id) {
				return song;
			}
		}
		return null;
	}

	synchronized void addLabel(Label label) {
		labels.put(label.id, label);
	}

	synchronized Label label(int id) {
		return labels.get(id);
	}

	/** The labels channels may be filed under: all but the halls' one, grouped by category. */
	synchronized List<Label> channelLabels() {
		List<Label> list = new ArrayList<Label>(labels.values());
		list.removeIf(label -> label.id == HALL_LABEL);
		list.sort((a, b) -> Integer.compare(a.categoryId, b.categoryId));
		return list;
	}

	synchronized void addRoom(Room room) {
		rooms.put(room.id, room);
	}

	synchronized Room room(int id) {
		return rooms.get(id);
	}

	synchronized Room group(int id) {
		return groups.get(id);
	}

	/** The group room the user is logged into on the group control link, or null. */
	synchronized Room groupOf(User user) {
		for (Room group : groups.values()) {
			for (Conn member : group.members) {
				if (member.user == user) {
					return group;
				}
			}
		}
		return null;
	}

	synchronized SubRoom addSubRoom(Room group, int masterId) {
		SubRoom sub = new SubRoom(nextSubRoomId++, masterId);
		group.subRooms.put(sub.id, sub);
		return sub;
	}

	synchronized List<Room> roomList() {
		return new ArrayList<Room>(rooms.values());
	}

	/** The members in the rooms filed under the label. */
	synchronized int labelMembers(int labelId) {
		int members = 0;
		for (Room room : rooms.values()) {
			members += room.labelId == labelId ? room.members.size() : 0;
		}
		return members;
	}

	synchronized Room createChannel(String name, User owner, Label label) {
		Room room = new Room(nextChannelId++, name, owner.id, label.id, label.name);
		rooms.put(room.id, room);
		return room;
	}

	/** Finds the device's user or makes one, and gives it a fresh session ticket. */
	synchronized User login(String uuid) {
		User user = byUuid.get(uuid);
		if (user == null) {
			user = new User(nextUserId++, uuid);
			users.put(user.id, user);
			byUuid.put(uuid, user);
		}
		user.ticket = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		return user;
	}

	synchronized User user(int id) {
		return users.get(id);
	}

	synchronized List<User> userList() {
		return new ArrayList<User>(users.values());
	}

	/** The user holding this session ticket, or null. */
	synchronized User byTicket(String ticket) {
		for (User user : users.values()) {
			if (ticket != null && ticket.equals(user.ticket)) {
				return user;
			}
		}
		return null;
	}

	synchronized int assignChatId(User user, Conn conn) {
		if (user.chatId == 0) {
			user.chatId = nextChatId++;
		}
		user.imConn = conn;
		return user.chatId;
	}

	synchronized String putFile(byte[] data) {
		String ticket = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		while (ticket.length() < 32) {
			ticket = ticket + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		}
		ticket = ticket.substring(0, 32);
		files.put(ticket, data);
		return ticket;
	}

	synchronized byte[] file(String ticket) {
		return files.get(ticket);
	}

	/** Stores a picture's bytes; returns the file name, "<ticket>.<extension>". */
	synchronized String putPicture(byte[] data, String extension) {
		return putFile(data) + "." + extension;
	}

	/** The bytes of a file named "<ticket>" or "<ticket>.<extension>", or null. */
	synchronized byte[] picture(String name) {
		int dot = name.indexOf('.');
		return files.get(dot < 0 ? name : name.substring(0, dot));
	}

	synchronized void removePicture(String name) {
		int dot = name.indexOf('.');
		files.remove(dot < 0 ? name : name.substring(0, dot));
	}

	synchronized Picture addPhoto(User user, byte[] data) {
		Picture photo = new Picture(nextPictureId++, user.id, putPicture(data, "jpg"), data.length);
		user.album.add(photo);
		return photo;
	}

	synchronized Picture addBackground(Room room, byte[] data) {
		Picture background = new Picture(nextPictureId++, room.id, putPicture(data, "jpg"), data.length);
		backgrounds.put(background.id, background);
		return background;
	}

	synchronized Note addNote(User target, User writer, String nickname, int icon, String signature,
			String content) {
		Note note = new Note(nextNoteId++, target.id, writer.id, nickname, icon, signature, content);
		notes.put(note.id, note);
		return note;
	}

	/** A random number for pictures made by the server. */
	synchronized int randomInt() {
		return random.nextInt();
	}
}
