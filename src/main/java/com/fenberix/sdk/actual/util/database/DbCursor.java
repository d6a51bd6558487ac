/*
 * Wraps an Android Cursor together with the SQLiteDatabase it came from, so that one close
 * releases both. Every getter and move falls back to a neutral value when no cursor is held: 0 for
 * numbers and counts, -1 for a column index, null for strings and false for moves.
 */
package com.fenberix.sdk.actual.util.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbCursor {

	SQLiteDatabase database = null;
	Cursor cursor = null;

	public DbCursor(SQLiteDatabase database, Cursor cursor) {
		this.database = database;
		this.cursor = cursor;
	}

	public int getInt(int columnIndex) {
		if (cursor != null)
			return cursor.getInt(columnIndex);
		else {
			return 0;
		}
	}

	public int getColumnIndex(String name) {
		if (cursor != null)
			return cursor.getColumnIndex(name);
		else {
			return -1;
		}
	}

	public void close() {
		try {
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
		}
		// The database is closed in its own try, so a failure closing the cursor does not leave it
		// open.
		try {
			if (database != null)
				database.close();
		} catch (Exception e2) {

		}
	}

	public int getCount() {
		if (cursor != null)
			return cursor.getCount();
		else {
			return 0;
		}
	}

	public long getLong(int columnIndex) {
		if (cursor != null)
			return cursor.getLong(columnIndex);
		else {
			return 0;
		}
	}

	public String getString(int columnIndex) {
		if (cursor != null)
			return cursor.getString(columnIndex);
		else {
			return null;
		}

	}

	public boolean moveToFirst() {
		if (cursor != null)
			return cursor.moveToFirst();
		else {
			return false;
		}
	}

	public boolean moveToNext() {
		if (cursor != null)
			return cursor.moveToNext();
		else {
			return false;
		}
	}

}
