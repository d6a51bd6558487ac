/*
 * Stores saved voice groups in the yv_discussion_group table and keeps each group's members in
 * step through DiscussionUserDao. Each group is keyed by a roomID and subRoomID pair. insertGroup
 * replaces any row for the pair. loadGroups builds ChannelInfo objects and fills each one's
 * members with a second query per group. deleteGroup removes the group row before its users.
 * Failures are printed and turned into -1, false or an empty result rather than thrown.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class DiscussionGroupDao {

	/**
	 * 增加语音群
	 * @param roomID
	 * @param roomName
	 * @param subRoomID
	 * @param subRoomName
	 * @return
	 */
	public static long insertGroup(int roomID,String roomName,int subRoomID,String subRoomName,int userCount) {
		// Deleting first keeps one row per roomID and subRoomID; the group's saved users stay.
		DatabaseManager.delete("yv_discussion_group", "room_id=? AND sub_room_id=?",
				new String[] {String.valueOf(roomID), String.valueOf(subRoomID)});
		long result = -1;
		// A non-empty name gets a suffix, so "Lobby" is stored as "Lobby:语音群", while null or ""
		// becomes just "语音群". The stored, suffixed name is what loadGroups and getRoomName later
		// return.
		if(roomName != null && !"".equals(roomName)) {
			roomName = roomName + ":语音群";
		} else {
			roomName = "语音群";
		}
		ContentValues values = new ContentValues();
		values.clear();
		values.put("room_id", roomID);
		values.put("room_name", roomName);
		values.put("sub_room_id", subRoomID);
		values.put("sub_room_name", subRoomName);
		values.put("type", userCount);
		
		try {
			result = DatabaseManager.insert("yv_discussion_group", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 加载保存过的语音群
	 * @return
	 */
	public static ArrayList loadGroups() {
		ArrayList groups = new ArrayList();
		DbCursor cursor = null;
		try {
			cursor = DatabaseManager.query("yv_discussion_group", null, null, null, null);
			if(cursor != null) {
				while(cursor.moveToNext()) {
					// Columns map onto ChannelInfo fields: room_id to id, sub_room_id to level,
					// sub_room_name to description, and the type column, which holds the user
					// count, to count.
					ChannelInfo info = new ChannelInfo();
					info.id = cursor.getInt(cursor.getColumnIndex("room_id"));
					info.name = cursor.getString(cursor.getColumnIndex("room_name"));
					info.level = cursor.getInt(cursor.getColumnIndex("sub_room_id"));
					info.description = cursor.getString(cursor.getColumnIndex("sub_room_name"));
					info.count = cursor.getInt(cursor.getColumnIndex("type"));
					// Runs one extra query per group; id and level here hold the room and sub-room
					// ids, the same key DiscussionUserDao uses.
					info.members.addAll(DiscussionUserDao.loadUsers(info.id, info.level));
					groups.add(info);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return groups;
	}
	
	/**
	 * 删除语音群
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static boolean deleteGroup(int roomID, int subRoomID) {
		boolean result = true;
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			DatabaseManager.delete("yv_discussion_group", whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		DiscussionUserDao.deleteRoomUsers(roomID, subRoomID);
		return result;
	}
	/**
	 * 判断是否已保存某语音群
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static boolean hasGroup(int roomID, int subRoomID) {
		boolean has = false;
		DbCursor cursor = null;
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			cursor = DatabaseManager.query("yv_discussion_group", null, whereClause, whereArgs, null);
			if(cursor != null && cursor.getCount() > 0) {
				has = true;
			}
		}catch(Exception e) {
			// a failed query counts as not saved
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return has;
	}
	
	/**
	 * 获取在群名称
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static String getRoomName(int roomID, int subRoomID) {
		// Starts as the empty string, which is returned when the query yields a null cursor or
		// throws.
		String roomName = "";
		DbCursor cursor = null;
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			cursor = DatabaseManager.query("yv_discussion_group", null, whereClause, whereArgs, null);
			if(cursor != null) {
				cursor.moveToFirst();
				roomName = cursor.getString(cursor.getColumnIndex("room_name"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return roomName;
	}
}
