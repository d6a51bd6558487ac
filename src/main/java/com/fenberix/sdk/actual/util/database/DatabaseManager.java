/*
 * Opens one SQLite database through a lazily created DatabaseHelper and gives the DAO classes
 * static insert, update, delete, query and raw SQL calls on it. The first getDatabase call without
 * a helper runs init, which builds the helper and then creates every table with "if not exists",
 * so repeated setup leaves existing tables and data alone. Each write call gets the database, runs
 * one statement and closes it in finally; query and rawQuery instead hand the open database to a
 * DbCursor, whose close must be called to release it.
 */
package com.fenberix.sdk.actual.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.waya.FenberixActivity;

public class DatabaseManager {
	/**
	 * Shared by all calls; null until init runs, which getDatabase triggers on first use.
	 */
	static DatabaseHelper dbHelper = null;

	/**
	 * <div class="zh">
	 * 建表
	 * </div>
	 */
	public static void createTables() {
		// All statements share one try, so a failure on one table skips the tables after it; the
		// error is printed, not thrown.
		try {
			execSql("create table  if not exists mess (_id INTEGER PRIMARY KEY,inde INTEGER,userId INTEGER,nickname TEXT,pidid INTEGER,message_id TEXT,time long)");
			execSql("create table  if not exists yv_email_message (_id INTEGER PRIMARY KEY,userId INTEGER,account TEXT,nickname TEXT,state INTEGER,message_type INTEGER,message TEXT,time long,read INTEGER,pic TEXT,url TEXT)");
			execSql("create table  if not exists yv_email_message_push (_id INTEGER PRIMARY KEY,userId INTEGER,sendid INTEGER,nickname TEXT,receive_id INTEGER,message TEXT,pic TEXT,time long,read INTEGER)");
			execSql("create table  if not exists yv_blacklist (_id INTEGER PRIMARY KEY,userId INTEGER,account TEXT)");
			execSql("create table  if not exists yv_discussion_group (_id INTEGER PRIMARY KEY,room_id INTEGER,room_name TEXT,sub_room_id INTEGER,sub_room_name TEXT,type INTEGER)");
			execSql("create table  if not exists setting (_id INTEGER PRIMARY KEY,start_tip INTEGER)");
			execSql("create table  if not exists yv_discussion_user (_id INTEGER PRIMARY KEY,room_id INTEGER,sub_room_id INTEGER,user_id INTEGER,user_name TEXT,power INTEGER)");
			execSql("create table  if not exists backpic (_id INTEGER PRIMARY KEY,picid INTEGER,roomid INTEGER,pic_path TEXT )");
			execSql("create table  if not exists attention (_id INTEGER PRIMARY KEY,user_id  INTEGER,user_head  INTEGER,user_name  TEXT)");
			execSql("create table  if not exists chatmsg (_id INTEGER PRIMARY KEY,user_id  INTEGER,user_name  TEXT,msg_type INTEGER,msg_from INTEGER,msg_unread INTEGER,msg_sessionid INTEGER,msg_content TEXT,msg_content_ext TEXT,msg_time TEXT,msg_file_path TEXT)");
			execSql("create table  if not exists stanger (_id INTEGER PRIMARY KEY,user_id  INTEGER,user_head  INTEGER,user_name  TEXT)");
			execSql("create table  if not exists myguild (_id INTEGER PRIMARY KEY,guild_id INTEGER,userID INTEGER,guild_name TEXT)");
			execSql("create table  if not exists albumpic (_id INTEGER PRIMARY KEY,picid INTEGER,pic_url TEXT,bigpic_path TEXT,pic_path TEXT )");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <div class="zh">
	 * 初始化
	 * </div>
	 */
	public static void init(Context context) {
		// The database name and schema version 1 are fixed here; createTables then calls
		// getDatabase again on this thread, which does not block because Java locks are reentrant
		// and the helper is already set.
		dbHelper = new DatabaseHelper(context, "fenberix_voice.db", null, 1);
		createTables();
	}

	/**
	 * <div class="zh">
	 * 关闭连接
	 * </div>
	 */
	public static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * <div class="zh">
	 * 获取连接
	 * </div>
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		// The first use takes FenberixActivity.instance as the context. The method is synchronized,
		// so only one thread creates the helper.
		if (dbHelper == null) {
			init(FenberixActivity.instance);
		}
		// A null here makes update, delete, insert and execSql return -1, and query and rawQuery
		// return null.
		if (dbHelper == null) {
			return null;
		}
		return dbHelper.getWritableDatabase();
	}

	/**
	 * <div class="zh">
	 * 执行SQL
	 * </div>
	 * @return 0表示成功
	 */
	public static int execSql(String sql) {
		int res = -1;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db != null) {
				db.execSQL(sql);
				res = 0;
			}
		} catch (Exception e) {
			// Errors go back to the caller after finally closes the database; the DAO methods
			// catch them.
			throw e;
		} finally {
			// Releases this call's reference; DatabaseHelper keeps the database open.
			closeDatabase(db);
		}
		return res;
	}

	/**
	 * <div class="zh">
	 * 更新表
	 * </div>
	 */
	public static int update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		int res = -1;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db != null) {
				res = db.update(table, values, whereClause, whereArgs);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			closeDatabase(db);
		}
		return res;
	}
	
	/**
	 * <div class="zh">
	 * 根据条件删除
	 * </div>
	 */
	public static int delete(String table, String whereClause,
			String[] whereArgs) {
		int res = -1;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db != null) {
				res = db.delete(table, whereClause, whereArgs);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			closeDatabase(db);
		}
		return res;
	}

	/**
	 * <div class="zh">
	 * 插入数据
	 * </div>
	 */
	public static long insert(String table, String nullColumnHack,
			ContentValues values) {
		long res = -1;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db != null) {
				// res is the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
				res = db.insert(table, nullColumnHack, values);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			closeDatabase(db);
		}
		return res;
	}

	/**
	 * <div class="zh">
	 * 查询
	 * </div>
	 */
	public static DbCursor query(String table, String[] columns,
			String where, String[] args, String order) {
		DbCursor result = null;
		Cursor temp = null;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db == null) {
				// The database is not closed on success: the DbCursor holds both the cursor and
				// the database and closes them together.
				return null;
			}
			temp = db.query(table, columns, where, args, null, null, order,
					null);
			result = new DbCursor(db, temp);

		} catch (Exception e) {
			e.printStackTrace();
			// On failure no DbCursor exists to close the database, so it is closed here and null
			// is returned.
			closeDatabase(db);
			return null;
		}

		return result;

	}

	/**
	 * <div class="zh">
	 * 直接执行SQL
	 * </div>
	 */
	public static DbCursor rawQuery(String sql) {
		DbCursor result = null;
		Cursor temp = null;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			if (db == null) {
				return null;
			}
			// The SQL runs exactly as given, with no bound arguments.
			temp = db.rawQuery(sql, null);
			result = new DbCursor(db, temp);
		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase(db);
			return null;
		}

		return result;
	}
}
