/*
 * Records background pictures for rooms in the backpic table, each row holding a picture id, a
 * room id and a local file path. A KeyedItem's code is the picid, count the roomid and note the
 * file path. delete removes the row and then the file named by the path; exists and queryPicPath
 * look a picture up by its picid alone.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.io.File;
import java.util.ArrayList;

public class BackPicDao {

	/**
	 * 插入缓存记录
	 * 
	 * @param item 背景图片记录
	 * @return -1表示失败
	 */
	public static long insert(KeyedItem item) {
		// No existence check is made, so inserting the same code twice leaves two rows, and delete
		// later removes all rows with that picid.
		long res = -1;
		ContentValues cvInsert = new ContentValues();
		cvInsert.clear();
		cvInsert.put("picid", item.code);
		cvInsert.put("pic_path", item.note);
		cvInsert.put("roomid", item.count);
		try {
			res = DatabaseManager.insert("backpic", null, cvInsert);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 得到表格中roomid的所有数据
	 * 
	 * @param roomid
	 */
	public static ArrayList queryByRoomId(int roomid) {
		DbCursor cursor = null;
		ArrayList array = new ArrayList();
		String[] sel = { String.valueOf(roomid) };
		try {
			cursor = DatabaseManager.query("backpic", null, "roomid=?", sel,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					KeyedItem item = new KeyedItem();
					item.code = cursor.getInt(cursor.getColumnIndex("picid"));
					item.count = cursor.getInt(cursor.getColumnIndex("roomid"));
					item.note = cursor.getString(cursor
							.getColumnIndex("pic_path"));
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
	 * 删除缓存记录中某条数据及其图片文件
	 * 
	 * @param item 背景图片记录
	 */
	public static boolean delete(KeyedItem item) {
		boolean bRet = true;
		String strWhereSec = "picid=? ";
		String[] sSec = { String.valueOf(item.code) };
		try {
			DatabaseManager.delete("backpic", strWhereSec, sSec);
		} catch (Exception e) {
			e.printStackTrace();
			// When the row delete throws, the method returns before touching the file, so the
			// picture stays on disk.
			return false;
		}
		// The file is removed only after the row is gone; whether the file delete succeeds does
		// not change the true result.
		File temp = new File(item.note);
		if (temp.exists()) {
			temp.delete();
		}
		return bRet;
	}

	/**
	 * 判断缓存图片的记录是否存在
	 * 
	 * @param item 背景图片记录
	 */
	public static boolean exists(KeyedItem item) {
		DbCursor cursor = null;
		boolean bRet = false;
		String strWhere = "picid=?";
		String[] sels = { String.valueOf(item.code) };
		try {
			cursor = DatabaseManager.query("backpic", null, strWhere, sels,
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

	/**
	 * 获取背景图片文件的路径
	 * 
	 * @param item 背景图片记录
	 */
	public static String queryPicPath(KeyedItem item) {
		DbCursor cursor = null;
		String pic_path = "";
		String[] sel = { String.valueOf(item.code) };
		try {
			cursor = DatabaseManager.query("backpic", null, "picid=?", sel,
					null);
			if (cursor != null) {
				// The result of moveToFirst is not checked; with no matching row the read fails,
				// the catch prints it and the initial empty path is returned. With several rows,
				// the first row's path is used.
				cursor.moveToFirst();
				pic_path = cursor.getString(cursor.getColumnIndex("pic_path"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pic_path;
	}

}
