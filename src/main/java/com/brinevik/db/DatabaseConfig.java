/*
 * Schema version handed to DatabaseHelper; raising it makes SQLiteOpenHelper call onUpgrade.
 */
package com.brinevik.db;

public final class DatabaseConfig {

	public static int version = 1;
	
}
