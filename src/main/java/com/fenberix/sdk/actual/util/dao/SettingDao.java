/*
 * Holds a start-tip setting in the setting table. insertStartTip adds a row, clearSettings empties
 * the table, and loadStartTip reads the start_tip column of the first row.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

public class SettingDao {
	
	/**
	 * 增加设置
	 * @param startTip
	 * @return
	 */
	public static long insertStartTip(int startTip) {
		long result = -1;
		ContentValues values = new ContentValues();
		values.clear();
		values.put("start_tip", startTip);
		try {
			result = DatabaseManager.insert("setting", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * 清空设置表
	 * @return
	 */
	public static boolean clearSettings() {
		boolean result = true;
		try {
			DatabaseManager.delete("setting", (String)null, (String[])null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 加载关闭启动入口TIP
	 * @return
	 */
	public static int loadStartTip() {
		// 0 is returned when the table is empty or the query fails.
		int startTip = 0;
		DbCursor cursor = null;
		try {
			cursor = DatabaseManager.query("setting", null, null, null, null);
			if(cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					startTip = cursor.getInt(cursor.getColumnIndex("start_tip"));
				}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				 cursor.close();
			}
		}
		return startTip;
	}
}
