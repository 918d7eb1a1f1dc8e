/*
 * Holds the database version that GoPushDbHelper hands to SQLiteOpenHelper.
 */
package com.tordenix.com.android.push.storage;

public final class DbConfig {
	public static int VERSION = 1;
}
