/*
 * Stores chat messages in the chatmsg table, keyed by user_id and identified by msg_sessionid, and
 * maps rows to ChatMessage objects. Messages are written by insert, changed by updateMessage and
 * markAllRead, and read back by queryByUserId, queryFileMessages and countUnread. countUnread
 * counts rows whose msg_unread is 1, and markAllRead clears that flag for a user. deleteByUserId
 * also removes the files that messages of type 2 or 3 point to.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;
import com.fenberix.waya.attention.ChatMessage;

import java.io.File;
import java.util.ArrayList;

public class ChatMsgDao {

	/**
	 * 插入一条记录
	 * @param message 聊天消息
	 * @return -1表示失败
	 */
	public static long insert(ChatMessage message) {
		// Field to column mapping: senderId to user_id, nickname to user_name, status to msg_from,
		// messageId to msg_sessionid, extraInfo to msg_content_ext; the rest match by name. res is
		// the new row id or -1.
		long res = -1;
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("user_id", message.senderId);
		cv.put("user_name", message.nickname);
		cv.put("msg_type", message.type);
		cv.put("msg_time", message.time);
		cv.put("msg_content", message.content);
		cv.put("msg_content_ext", message.extraInfo);
		cv.put("msg_unread", message.unread);
		cv.put("msg_file_path", message.filePath);
		cv.put("msg_from", message.status);
		cv.put("msg_sessionid", message.messageId);
		try {
			res = DatabaseManager.insert("chatmsg", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 根据user_id删除所有消息
	 * 
	 * @param user_id
	 */
	public static boolean deleteByUserId(int user_id) {
		boolean bRet = false;
		//清除所有的消息文件
		ArrayList array = new ArrayList();
		// File paths are read before the rows are deleted, since they are lost with the rows; a
		// null or empty path is skipped and a failed file delete is ignored.
		array.addAll(queryFileMessages(user_id));
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i) != null && ((ChatMessage) array.get(i)).filePath != null
					&& !"".equals(((ChatMessage) array.get(i)).filePath)) {
				File file = new File(((ChatMessage) array.get(i)).filePath);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		String strWhereSec = "user_id=? ";
		String[] sSec = { String.valueOf(user_id) };
		try {
			DatabaseManager.delete("chatmsg", strWhereSec, sSec);
			// bRet turns true only when the row delete completes without throwing, even if no row
			// matched.
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * 查询user_id下面所有的文件类型的消息
	 * 
	 * @param user_id
	 */
	public static ArrayList queryFileMessages(int user_id) {
		DbCursor cursor = null;
		ArrayList array = new ArrayList();
		String[] sel = { String.valueOf(user_id) };
		try {
			cursor = DatabaseManager.query("chatmsg", null, "user_id=?  ", sel,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage item = new ChatMessage();
					item.type = cursor.getInt(cursor
							.getColumnIndex("msg_type"));
					// Only rows with msg_type 2 or 3 are kept, and only sender, name, type and
					// file path are filled in.
					if (item.type == 2 || item.type == 3) {
						item.senderId = cursor.getInt(cursor
								.getColumnIndex("user_id"));
						item.nickname = cursor.getString(cursor
								.getColumnIndex("user_name"));
						item.filePath = cursor.getString(cursor
								.getColumnIndex("msg_file_path"));
						array.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	public static boolean deleteBySession(ChatMessage message) {
		boolean bRet = true;
		String strWhereSec = "msg_sessionid=? ";
		// Every row sharing this messageId as msg_sessionid is removed; the result is false only
		// when the delete throws.
		String[] sSec = { String.valueOf(message.messageId) };
		try {
			DatabaseManager.delete("chatmsg", strWhereSec, sSec);
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Writes the send state (msg_from) of the row with this message's session id.
	 */
	public static boolean updateMessage(ChatMessage message) {
		boolean bRet = true;
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put("msg_from", message.status);
		String[] sSec = { String.valueOf(message.messageId) };
		try {
			// The returned row count is ignored and errors are dropped without printing, so true
			// means only that no exception occurred.
			DatabaseManager.update("chatmsg", cvUpdate, "msg_sessionid=? ", sSec);
		} catch (Exception e) {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * 查询user_id所有的记录
	 * 
	 * @param user_id
	 */
	public static ArrayList queryByUserId(int user_id) {
		// No order is given, so rows come in SQLite order. msg_unread is not loaded into the items.
		DbCursor cursor = null;
		ArrayList array = new ArrayList();
		String[] sel = { String.valueOf(user_id) };
		try {
			cursor = DatabaseManager.query("chatmsg", null, "user_id=?  ", sel,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage item = new ChatMessage();
					item.senderId = cursor.getInt(cursor
							.getColumnIndex("user_id"));
					item.nickname = cursor.getString(cursor
							.getColumnIndex("user_name"));
					item.type = cursor.getInt(cursor
							.getColumnIndex("msg_type"));
					item.time = cursor.getString(cursor
							.getColumnIndex("msg_time"));
					item.content = cursor.getString(cursor
							.getColumnIndex("msg_content"));
					item.extraInfo = cursor.getString(cursor
							.getColumnIndex("msg_content_ext"));
					// status and messageId are read from msg_from and msg_sessionid, the columns
					// updateMessage and deleteBySession use to find and change a row.
					item.status = cursor.getInt(cursor.getColumnIndex("msg_from"));
					item.messageId = cursor.getInt(cursor.getColumnIndex("msg_sessionid"));
					item.filePath = cursor.getString(cursor
							.getColumnIndex("msg_file_path"));
					array.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * 查询user_id下面所有的未读记录数目
	 * 
	 * @param user_id
	 */
	public static int countUnread(int user_id) {
		DbCursor cursor = null;
		int nRet = 0;
		// String.valueOf("1") is just "1", so only rows whose msg_unread equals 1 are counted;
		// rows set to 0 by markAllRead are not.
		String[] sel = { String.valueOf(user_id), String.valueOf("1") };
		try {
			cursor = DatabaseManager.query("chatmsg", null,
					"user_id=?  and msg_unread =?", sel, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// The result is the number of rows in the cursor; no matching row or a failed
					// query gives 0.
					nRet = cursor.getCount();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nRet;
	}

	/**
	 * 把user_id下面所有的消息都设置成已读
	 * @param user_id
	 */
	public static boolean markAllRead(int user_id) {

		boolean bRet = true;

		ContentValues cvUpdate = new ContentValues();
		cvUpdate.clear();
		// Setting msg_unread to 0 on all of the user's rows makes countUnread return 0 for that
		// user afterwards.
		cvUpdate.put("msg_unread", 0);

		String strWhereSec = "user_id=? ";
		String[] sSec = { String.valueOf(user_id) };
		try {
			DatabaseManager.update("chatmsg", cvUpdate, strWhereSec, sSec);
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

}
