/*
 * Lazily builds one shared GoPushDbHelper for the GoPush.db file and caches one writable
 * SQLiteDatabase opened from it. getDatabase opens that handle on demand, and closeDatabase closes
 * and clears it, so the next getDatabase reopens.
 */
package com.tordenix.com.android.push.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbManager {

	private static DbManager		instance;
	private static Object			lock	= new Object();
	private GoPushDbHelper			helper;
	private SQLiteDatabase			database;

	private DbManager(Context context) {
		if (helper == null) {
			helper = new GoPushDbHelper(context, "GoPush.db");
		}
	}

	/**
	 * Only the first call builds the instance, and the context passed then is the one its helper
	 * keeps; later contexts are ignored.
	 */
	public static DbManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DbManager(context);
				}
			}
		}
		return instance;
	}

	public final SQLiteDatabase getDatabase() {
		if (database == null) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * This closes the single shared handle, so a database object got earlier from getDatabase must
	 * not be used after this call.
	 */
	public final void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
