/*
 * Creates the GoPush message table in a database whose version comes from DbConfig.VERSION.
 * SQLiteOpenHelper runs onCreate when the database is first created.
 */
package com.tordenix.com.android.push.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GoPushDbHelper extends SQLiteOpenHelper {
	/** GoPush table name, field, type, etc **/
	private static final String	FIELD_MSGID	= "GOPUSH_ID";
	private static final String	FIELD_MSG	= "GOPUSH_MSG";
	private static final String	FIELD_TITLE	= "GOPUSH_TITLE";
	private static final String	TABLE_NAME	= "TABLE_NAME_GOPUSH";
	/**
	 * GOPUSH_ID is the primary key, so each message id is stored once; GoPushDao uses these same
	 * column and table names as literals.
	 */
	private static final String	CREAT_TABLE	= "CREATE TABLE " + TABLE_NAME + "(" + FIELD_MSGID + " TEXT PRIMARY KEY," + FIELD_MSG + " TEXT," + FIELD_TITLE + " TEXT)";

	public GoPushDbHelper(Context context, String name) {
		super(context, name, null, DbConfig.VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(CREAT_TABLE);
	}

	/**
	 * Runs in place of onCreate when DbConfig.VERSION is raised above the stored version, and
	 * leaves the existing table as it is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing to migrate.
	}
}
