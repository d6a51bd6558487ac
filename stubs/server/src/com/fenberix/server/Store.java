package com.fenberix.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything the server knows, in memory: users, rooms (channels), favourites, room history, mail
 * and uploaded files. Replies are computed from this state.
 */
class Store {

	static final int HALL_ID = 1000;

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
		/** Control-link connections of the members, in order of entry. */
		final List<Conn> members = new CopyOnWriteArrayList<Conn>();
		/** Audio-link connections. */
		final List<Conn> listeners = new CopyOnWriteArrayList<Conn>();
		/** Users who may not speak or write. */
		final List<Integer> muted = new CopyOnWriteArrayList<Integer>();
		/** Operators (authority 0xf1) and temporary mic holders (3). */
		final List<Integer> operators = new CopyOnWriteArrayList<Integer>();
		final List<Integer> tempMembers = new CopyOnWriteArrayList<Integer>();

		Room(int id, String name, int ownerId, int labelId, String label) {
			this.id = id;
			this.name = name;
			this.ownerId = ownerId;
			this.labelId = labelId;
			this.label = label;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Map<String, User> byUuid = new LinkedHashMap<String, User>();
	final Map<Integer, Room> rooms = new TreeMap<Integer, Room>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private int nextUserId = 10001;
	private int nextChannelId = 100001;
	private int nextChatId = 1;

	Store() {
		addRoom(new Room(HALL_ID, "公共大厅", 0, 1, "大厅"));
		addRoom(new Room(1001, "交友大厅", 0, 1, "大厅"));
		addRoom(new Room(1002, "音乐大厅", 0, 1, "大厅"));
	}

	synchronized void addRoom(Room room) {
		rooms.put(room.id, room);
	}

	synchronized Room room(int id) {
		return rooms.get(id);
	}

	synchronized List<Room> roomList() {
		return new ArrayList<Room>(rooms.values());
	}

	synchronized Room createChannel(String name, User owner) {
		Room room = new Room(nextChannelId++, name, owner.id, 2, "频道");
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
}
