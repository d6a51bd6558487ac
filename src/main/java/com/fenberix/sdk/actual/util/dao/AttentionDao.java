/*
 * Keeps the list of followed users in the attention table and builds MemberBean lists from it.
 * insert first clears any earlier row for the user, both here and through MemberDao.deleteMember,
 * so re-adding a user leaves one row. queryAll reads all rows and then asks ChatMsgDao for each
 * user's unread message count.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class AttentionDao {

	/**
	 * 从收藏表中增加收藏数据
	 * 
	 * @param user_id
	 * @param user_name
	 * @param permission 未使用
	 */
	public static long insert(int user_id, String user_name, int permission) {
		// Deleting first keeps user_id unique in this table, whose schema has no unique constraint
		// on that column.
		delete(user_id);
		MemberDao.deleteMember(user_id);
		long res = -1;
		ContentValues cv = new ContentValues();
		cv.clear();
		// If the name contains one of three role prefixes, the prefix length and the last
		// character are cut off: for "管理员(abc)" substring(4, 7) leaves "abc"; the third prefix is
		// three characters long, so only 3 are cut from the front.
		if (user_name.indexOf("创建者(") != -1) {
			user_name = user_name.substring(4, user_name.length() - 1);
		} else if (user_name.indexOf("管理员(") != -1) {
			user_name = user_name.substring(4, user_name.length() - 1);
		} else if (user_name.indexOf("麦控(") != -1) {
			user_name = user_name.substring(3, user_name.length() - 1);
		}
		cv.put("user_id", user_id);
		cv.put("user_name", user_name);
		try {
			res = DatabaseManager.insert("attention", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 得到收藏表中所有数据
	 */
	public static ArrayList queryAll() {
		DbCursor cursor = null;
		ArrayList array = new ArrayList();
		try {
			cursor = DatabaseManager
					.query("attention", null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MemberBean item = new MemberBean();
					item.userId = cursor.getInt(cursor
							.getColumnIndex("user_id"));
					item.nickname = cursor.getString(cursor
							.getColumnIndex("user_name"));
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
		// Unread counts are filled after the cursor is closed, with one chatmsg query per followed
		// user.
		fillUnreadCounts(array);
		return array;
	}

	private static void fillUnreadCounts(ArrayList attentions) {

		for (int i = 0; i < attentions.size(); i++) {
			// For each entry, volume receives the user's unread chat count and permission is
			// always set to 1.
			int unReadCount = ChatMsgDao
					.countUnread(((MemberBean) (attentions.get(i))).userId);
			((MemberBean) (attentions.get(i))).volume = unReadCount;
			((MemberBean) (attentions.get(i))).permission = 1;
		}
	}

	/**
	 * 根据user_id删除收藏夹某条数据
	 * 
	 * @param user_id
	 */
	public static boolean delete(int user_id) {
		boolean bRet = true;
		String strWhereSec = "user_id=? ";
		String[] sSec = { String.valueOf(user_id) };
		try {
			DatabaseManager.delete("attention", strWhereSec, sSec);
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * 根据user_id判断收藏夹是否存在某条数据
	 * 
	 * @param user_id
	 */
	public static boolean exists(int user_id) {
		DbCursor cursor = null;
		boolean bRet = false;
		// Any query failure is swallowed without printing and reported as false.
		String strWhere = "user_id=?  ";
		String[] sels = { String.valueOf(user_id) };
		try {
			cursor = DatabaseManager.query("attention", null, strWhere, sels,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					bRet = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}
}
