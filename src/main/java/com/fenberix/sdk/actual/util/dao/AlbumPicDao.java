/*
 * Stores album picture records in the albumpic table, keyed by picid, and maps each row to a
 * FileBean through DatabaseManager. upsert calls exists to choose between updating a row in place
 * and adding a new one. Every method catches database errors itself and reports them only through
 * its return value.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.FileBean;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class AlbumPicDao {



	/**
	 * 查询表中所有图片记录
	 * 
	 * @return 图片记录列表
	 */
	public static ArrayList queryAll() {
		DbCursor cursor = null;
		ArrayList array = new ArrayList();
		try {
			cursor = DatabaseManager.query("albumpic", null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					FileBean item = new FileBean();
					// Columns map onto FileBean fields as picid to id, pic_url to name, pic_path
					// to hash and bigpic_path to checksum; insert and upsert write the same
					// mapping back.
					item.id = cursor.getInt(cursor.getColumnIndex("picid"));
					item.name=cursor.getString(cursor.getColumnIndex("pic_url"));
					item.hash = cursor.getString(cursor.getColumnIndex("pic_path"));//相册缩略图
					item.checksum = cursor.getString(cursor.getColumnIndex("bigpic_path"));//大图
					array.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the DbCursor also closes the database it was opened on, so this runs even
			// after a failed read.
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * 根据id查询记录是否存在
	 */
	public static boolean exists(int id) {
		DbCursor cursor = null;
		boolean bRet = false;
		String[] sel = { String.valueOf(id) };
		try {
			cursor = DatabaseManager.query("albumpic", null, "picid=?", sel,
					null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					bRet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

	
	/**
	 * 根据pic id删除记录
	 * 
	 * @param picid 图片id
	 * @return true表示成功，false表示失败
	 */
	public static boolean deleteByPicId(String picid) {
		boolean bRet = true;
		String[] sel = { picid };
		try {
			DatabaseManager.delete("albumpic", "picid=?", sel);
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	
	/**
	 * 插入一条图片新记录或更新已有记录
	 * 
	 * @param item 图片记录
	 * @return -1表示失败
	 */
	public static long upsert(FileBean item) {
		long res = -1;

		// On the update path res is the number of rows changed, widened from int; on the insert
		// path it is the new row id, or -1 when the insert fails.
		if (AlbumPicDao.exists(item.id)) {
			String[] sel = { String.valueOf(item.id) };
			ContentValues cvUpdate = new ContentValues();
			cvUpdate.clear();
			cvUpdate.put("picid", item.id);
			cvUpdate.put("pic_path", item.hash);
			cvUpdate.put("pic_url", item.name);
			cvUpdate.put("bigpic_path", item.checksum);
			try {
				res = DatabaseManager.update("albumpic", cvUpdate, "picid=?", sel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			res = insert(item);
		}
		return res;
	}
	

	/**
	 * 插入一条图片新记录
	 */
	public static long insert(FileBean item) {
		long res = -1;
		// insert repeats the existence check, so calling it for an id already stored writes
		// nothing and returns -1.
		if (!exists(item.id)) {
			ContentValues cvInsert = new ContentValues();
			cvInsert.clear();
			cvInsert.put("picid", item.id);
			cvInsert.put("pic_path", item.hash);
			cvInsert.put("pic_url", item.name);
			cvInsert.put("bigpic_path", item.checksum);
			try {
				res = DatabaseManager.insert("albumpic", null, cvInsert);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}




	
	
}
