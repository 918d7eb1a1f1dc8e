/*
 * Process-wide holder of one DatabaseHelper for the file "BbwMBank.db", handing out a single
 * cached writable database until closeDatabase drops it.
 */
package com.brinevik.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager  {


	private DatabaseHelper helper;
	private SQLiteDatabase database;
	private static DatabaseManager instance;
	private static Object instanceLock = new Object();

	
	private DatabaseManager(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context, "BbwMBank.db");
		} 
	}
	/**
	 * 获取单例
	 */
	static public DatabaseManager getInstance(Context context) {
		// Double-checked creation: the Context from the first call builds the helper, and later
		// contexts are ignored.
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) { 
					instance = new DatabaseManager(context);
				} 
			}
		}
		return instance;
	}
	

	/**
	 * 
	 * 描述 ：关闭游标
	 */
	static public void closeCursor(Cursor cr){
		if(cr != null){
			cr.close();
		}
	}
	
	public SQLiteDatabase getDatabase() {
		// Opens lazily and reuses the same handle; after closeDatabase, the next call opens a new
		// one.
		if (this.database == null) {
			this.database = helper.getWritableDatabase(); 
		}
		return this.database;
	}
	public void closeDatabase() {
		if (this.database != null) {
			this.database.close();
			this.database = null;
		}
	}
}
