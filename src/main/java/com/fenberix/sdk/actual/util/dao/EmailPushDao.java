/*
 * Stores push messages in the yv_email_message_push table and reads back the newest one per sender
 * userId. insertPush writes a row only when hasPush finds no row for that userId, so rows written
 * through it are one per userId. savePush and savePushes feed DatedRecord objects into insertPush.
 * loadLatestPushes first gets the distinct userIds newest first, then runs one query per userId.
 * Read state lives in the read column: 0 when inserted and 1 after markAllRead, and countUnread
 * counts the zeros.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.DatedRecord;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;
import java.util.Iterator;

public class EmailPushDao {
	/**
	 * 增加推送消息
	 * @param userId
	 * @param sendId
	 * @param nickname
	 * @param receiveId
	 * @param message
	 * @param pic
	 * @param time
	 */
	public static long insertPush(int userId,int sendId,String nickname,int receiveId,
			String message,String pic,long time) {
		long result = -1L;
		//判断数据库是否保存该推送信息
		if(!hasPush(String.valueOf(userId))) {
			ContentValues values = new ContentValues();
			values.clear();
			values.put("userId", userId);
			values.put("sendid", sendId);
			values.put("nickname", nickname);
			values.put("receive_id", receiveId);
			values.put("pic",pic);
			values.put("message", message);
			values.put("time", time);
			values.put("read", 0);
			try {
				long success = DatabaseManager.insert("yv_email_message_push", null, values);
				result = success;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 保存推送信息
	 * @param push
	 * @return
	 */
	public static long savePush(DatedRecord push) {
		long result = -1L;
		if(push == null) {
			return result;
		} else {
			// The DatedRecord fields are passed by position: code as userId, kind as sendId, label
			// as nickname, rank as receiveId, iconUrl as message and title as pic.
			// loadLatestPushes reads them back with the same pairing.
			result = insertPush(push.code, push.kind, push.label, push.rank, push.iconUrl, push.title, push.time);
		}
		return result;
	}
	
	/**
	 * 加载最新保存的推送信息
	 * @return
	 */
	public static ArrayList loadLatestPushes() {
		ArrayList pushes = new ArrayList();
		DbCursor cursor = null;
		ArrayList userIds = loadPushUserIds();
		for(Iterator iterator = userIds.iterator(); iterator.hasNext();) {
			String userId =(String) iterator.next();
			String whereClause = "userId=?";
			String[] whereArgs = new String[] {userId};
			try {
				// The ordering text ends in LIMIT 1, so only the latest row by time is read for
				// this userId.
				cursor = DatabaseManager.query("yv_email_message_push", null, whereClause, whereArgs, "time COLLATE LOCALIZED DESC LIMIT 1");
				if(cursor != null) {
					while(cursor.moveToNext()) {
						DatedRecord record = new DatedRecord();
						record.code = cursor.getInt(cursor.getColumnIndex("userId"));
						record.kind = cursor.getInt(cursor.getColumnIndex("sendid"));
						record.label = cursor.getString(cursor.getColumnIndex("nickname"));
						record.rank = cursor.getInt(cursor.getColumnIndex("receive_id"));
						// The message column goes into iconUrl and pic goes into title, mirroring
						// savePush.
						record.iconUrl = cursor.getString(cursor.getColumnIndex("message"));
						record.title = cursor.getString(cursor.getColumnIndex("pic"));
						record.time = cursor.getLong(cursor.getColumnIndex("time"));
						pushes.add(record);
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return pushes;
	}
	
	/**
	 * 删除所有与userId的推送消息
	 * @param userId
	 * @return
	 */
	public static boolean deleteByUser(String userId) {
		//首先删除关于userId的语音文件
		FileUtils.removeExpiredEmailVoice(userId);
		boolean result = true;
		String whereClause = "userId=?";
		String[] whereArgs = new String[] {userId};
		try {
			DatabaseManager.delete("yv_email_message_push", whereClause, whereArgs);
		} catch(Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 保存推送消息列表
	 * @param pushes
	 * @return
	 */
	public static boolean savePushes(ArrayList pushes) {
		if(pushes != null && pushes.size() > 0) {
			for(Iterator iterator = pushes.iterator(); iterator.hasNext();) {
				DatedRecord record = (DatedRecord) iterator.next();
				savePush(record);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 获取数据库中userId
	 * @return
	 */
	private static ArrayList loadPushUserIds() {
		ArrayList userIds = new ArrayList();
		DbCursor cursor = null;
		try {
			// A raw query with no arguments. DISTINCT with ORDER BY time DESC lists userIds with
			// newer pushes first, and each id is read as a string for the per-user query.
			cursor = DatabaseManager.rawQuery("SELECT DISTINCT userId FROM yv_email_message_push ORDER BY time DESC");
			if(cursor !=  null) { 
				while(cursor.moveToNext()) {
					userIds.add(cursor.getString(cursor.getColumnIndex("userId")));
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return userIds;
	}
	
	/**
	 * 消息全部标记为已读
	 */
	public static boolean markAllRead() {
		boolean result = true;
		ContentValues values = new ContentValues();
		values.clear();
		values.put("read", 1);
		try {
			DatabaseManager.update("yv_email_message_push", values, null, null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 判断是否保存userId的推送消息
	 * @param userId
	 * @return
	 */
	public static boolean hasPush(String userId) {
		boolean has = false;
		DbCursor cursor = null;
		String whereClause = "userId=?";
		String[] whereArgs = new String[] {userId};
		try {	
			cursor = DatabaseManager.query("yv_email_message_push", null, whereClause, whereArgs, null);			
			int count = 0;
			if(cursor != null) {
				count = cursor.getCount();
			} else {
				return false;
			}
			if(count > 0) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return has;
	}
	
	/**
	 * 获取消息中未读消息的总数
	 * @return
	 */
	public static int countUnread() {
		int count = 0;
		DbCursor cursor = null;
		String whereClause = "read=?";
		// read 0 marks an unread message
		String[] whereArgs = new String[] {String.valueOf(0)};
		try {
			cursor = DatabaseManager.query("yv_email_message_push", null, whereClause, whereArgs, null);
			if(cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
}
