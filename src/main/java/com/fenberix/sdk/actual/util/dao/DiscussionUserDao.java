/*
 * Keeps the members of saved voice groups in the yv_discussion_user table, keyed by room id,
 * sub-room id and user id, with a power column that can be reset to 0. DiscussionGroupDao calls
 * loadUsers when loading groups and deleteRoomUsers when deleting one. Writers return the insert
 * row id, or a boolean that is false only when DatabaseManager throws. Readers print errors and
 * return whatever they have read.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.FilterOptions;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class DiscussionUserDao {
	/**
	 * 添加语音群用户
	 * @param roomID
	 * @param subRoomID
	 * @param userId
	 * @param userName
	 */
	public static long insertUser(int roomID,int subRoomID,int userId,String userName) {
		deleteUser(roomID,subRoomID,userId);
		long result = -1;
		ContentValues values = new ContentValues();
		values.clear();
		values.put("room_id", roomID);
		values.put("sub_room_id", subRoomID);
		values.put("user_id", userId);
		values.put("user_name", userName);
		
		try {
			result = DatabaseManager.insert("yv_discussion_user", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除语音群内用户信息
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static boolean deleteRoomUsers(int roomID, int subRoomID) {
		boolean result = true;
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			DatabaseManager.delete("yv_discussion_user", whereClause, whereArgs);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除语音群用户信息
	 * @param roomID
	 * @param subRoomID
	 * @param userId
	 * @return
	 */
	public static boolean deleteUser(int roomID, int subRoomID, int userId) {
		boolean result = true;
		String whereClause = "user_id=? AND room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(userId),String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			DatabaseManager.delete("yv_discussion_user", whereClause, whereArgs);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 重置权限
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static boolean resetRoomPower(int roomID, int subRoomID) {
		boolean result = true;
		ContentValues values = new ContentValues();
		values.clear();
		values.put("power", 0);
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			DatabaseManager.update("yv_discussion_user", values, whereClause, whereArgs);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 判断语音群是否保存有该用户信息
	 * @param roomID
	 * @param subRoomID
	 * @param userID
	 * @return
	 */
	public static boolean hasUser(int roomID, int subRoomID, int userID) {
		boolean has = false;
		DbCursor cursor = null;
		String whereClause = "room_id=? AND sub_room_id=? AND user_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID), String.valueOf(userID)};
		try {
			cursor = DatabaseManager.query("yv_discussion_user", null, whereClause, whereArgs, null);
			if(cursor != null && cursor.getCount() > 0) {
				has = true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return has;
	}
	
	/**
	 * 加载语音群保存的用户信息
	 * @param roomID
	 * @param subRoomID
	 * @return
	 */
	public static ArrayList loadUsers(int roomID, int subRoomID) {
		ArrayList users = new ArrayList();
		DbCursor cursor = null;
		String whereClause = "room_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID), String.valueOf(subRoomID)};
		try {
			cursor = DatabaseManager.query("yv_discussion_user", null, whereClause, whereArgs, null);
			if(cursor != null) {
				while(cursor.moveToNext()) {
					FilterOptions user = new FilterOptions();
					user.minValue = cursor.getInt(cursor.getColumnIndex("room_id"));
					user.maxValue = cursor.getInt(cursor.getColumnIndex("sub_room_id")); 
					user.mode = cursor.getInt(cursor.getColumnIndex("user_id"));
					user.label = cursor.getString(cursor.getColumnIndex("user_name"));
					// A null user_name is kept as null. Users from later rows are still
					// loaded.
					if(user.label != null && user.label.indexOf("**") != -1){
						user.label = RoomHelper.extractBetweenMarkers(user.label);
					}
					users.add(user);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return users;
	}
	
	/**
	 * 重置某用户权限
	 * @param roomID
	 * @param subRoomID
	 * @param userId
	 * @return
	 */
	public static boolean resetUserPower(int roomID, int subRoomID,int userId) {
		boolean result = true;
		ContentValues values = new ContentValues();
		values.clear();
		values.put("power", 0);
		String whereClause = "room_id=? AND user_id=? AND sub_room_id=?";
		String[] whereArgs = new String[] {String.valueOf(roomID),String.valueOf(userId), String.valueOf(subRoomID)};
		try {
			DatabaseManager.update("yv_discussion_user", values, whereClause, whereArgs);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
}
