package com.fenberix.sdk.actual.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens fenberix_voice.db for DatabaseManager. The tables are made by
 * DatabaseManager.createTables() after every init, so onCreate and onUpgrade have nothing to do
 * (they must not call back into DatabaseManager while the database is being opened).
 * Every caller gets the one open database with a reference of its own, so DatabaseManager's close
 * after a call leaves it open for the other threads that use it at the same time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
