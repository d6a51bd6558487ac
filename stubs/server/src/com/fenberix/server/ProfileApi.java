// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The profile commands of the HTTP API: the ranking, albums and the messages left on profile
 * pages. Callers hold the store's lock.
 */
class ProfileApi {

	/** How many users the ranking lists. */
	private static final int RANKING_SIZE = 50;

	private final Store store;
	private final ServerMain server;

	ProfileApi(Store store, ServerMain server) {
		this.store = store;
		this.server = server;
	}

	/**
	 * Users by score, highest first, then by id; the first {@link #RANKING_SIZE}. The score is how
	 * much the channels a user owns are used by others: each favourite another user holds of one
	 * of them counts 1, and so does each visit record another user has of one. Records in tag 2:
	 * 2 user id, 3 nickname, 4 head icon, 5 signature (the line under the name), 6 score, 7 place
	 * from 1, 8 sex.
	 */
	byte[] ranking(PacketBuilder reply) {
		final List<Store.User> users = store.userList();
		final Map<Store.User, Integer> scores = new HashMap<Store.User, Integer>();
		for (Store.User user : users) {
			scores.put(user, score(user, users));
		}
		List<Store.User> ranked = new ArrayList<Store.User>(users);
		ranked.sort((a, b) -> scores.get(a).intValue() != scores.get(b).intValue()
				? Integer.compare(scores.get(b), scores.get(a)) : Integer.compare(a.id, b.id));
		PacketBuilder list = PacketBuilder.create();
		for (int place = 1; place <= ranked.size() && place <= RANKING_SIZE; place++) {
			Store.User user = ranked.get(place - 1);
			list.appendInt(2, user.id).appendString(3, user.nickname).appendInt(4, user.icon)
					.appendString(5, user.signature).appendInt(6, scores.get(user)).appendInt(7, place)
					.appendInt(8, user.sex);
		}
		return reply.appendBytes(2, list.build()).build();
	}

	private int score(Store.User owner, List<Store.User> users) {
		int score = 0;
		for (Store.User other : users) {
			if (other == owner) {
				continue;
			}
			for (int roomId : other.favourites.keySet()) {
				score += owns(owner, roomId) ? 1 : 0;
			}
			for (int roomId : other.history.keySet()) {
				score += owns(owner, roomId) ? 1 : 0;
			}
		}
		return score;
	}

	private boolean owns(Store.User user, int roomId) {
		Store.Room room = store.room(roomId);
		return room != null && room.ownerId == user.id;
	}

	/** A user's photos, oldest first: records 2 id, 3 download address, 4 size in tag 2. */
	byte[] album(int cmd, PacketBuilder reply, int userId) {
		Store.User owner = store.user(userId);
		if (owner == null) {
			return ApiHandler.error(cmd, 7, "用户不存在");
		}
		PacketBuilder list = PacketBuilder.create();
		for (Store.Picture photo : owner.album) {
			list.appendInt(2, photo.id).appendString(3, server.pictureUrl(photo.file)).appendInt(4, photo.size);
		}
		return reply.appendBytes(2, list.build()).build();
	}

	/** Removes one of the asking user's photos; reply 1 its id. */
	byte[] deletePhoto(int cmd, PacketBuilder reply, Store.User user, int photoId) {
		for (Store.Picture photo : user.album) {
			if (photo.id == photoId) {
				user.album.remove(photo);
				store.removePicture(photo.file);
				return reply.appendInt(1, photo.id).build();
			}
		}
		return ApiHandler.error(cmd, 15, "相片不存在");
	}

	/** Adds the picture in tag 2 to the asking user's album; reply 1 its id, 2 its address. */
	byte[] uploadPhoto(int cmd, PacketBuilder reply, Store.User user, byte[] data) {
		if (data == null || data.length == 0) {
			return ApiHandler.error(cmd, 16, "图片为空");
		}
		Store.Picture photo = store.addPhoto(user, data);
		return reply.appendInt(1, photo.id).appendString(2, server.pictureUrl(photo.file)).build();
	}

	/**
	 * System messages about what others left on the user's profile page since the last call, one
	 * a message: records 2 writer id, 3 message id, 4 writer's name, 5 the user's id, 6 text, 9 time
	 * (yyyy-MM-dd HH:mm:ss); no picture (7).
	 */
	byte[] systemMessages(Store.User user) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PacketBuilder list = PacketBuilder.create();
		for (Store.Note note : store.notes.values()) {
			if (note.targetId == user.id && note.writerId != user.id && note.id > user.lastNoteReported) {
				list.appendInt(2, note.writerId).appendInt(3, note.id).appendString(4, note.nickname)
						.appendInt(5, user.id).appendString(6, "在你的主页留言：" + note.content)
						.appendString(9, format.format(new Date(note.time)));
				user.lastNoteReported = note.id;
			}
		}
		return list.build();
	}

	/**
	 * The messages on a user's profile page, newest first: records 2 id, 3 writer id, 4 status
	 * (0), 5 writer's name, 6 writer's head icon, 7 time (yyyy-MM-dd HH:mm:ss), 8 text in tag 2.
	 */
	byte[] notes(int cmd, PacketBuilder reply, int userId) {
		if (store.user(userId) == null) {
			return ApiHandler.error(cmd, 7, "用户不存在");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Store.Note> notes = new ArrayList<Store.Note>(store.notes.values());
		Collections.reverse(notes);
		PacketBuilder list = PacketBuilder.create();
		for (Store.Note note : notes) {
			if (note.targetId == userId) {
				list.appendInt(2, note.id).appendInt(3, note.writerId).appendInt(4, 0)
						.appendString(5, note.nickname).appendInt(6, note.icon)
						.appendString(7, format.format(new Date(note.time))).appendString(8, note.content);
			}
		}
		return reply.appendBytes(2, list.build()).build();
	}
}
