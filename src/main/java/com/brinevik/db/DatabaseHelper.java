/*
 * Opens the app's SQLite file at the version from DatabaseConfig and creates three tables the
 * first time the file is created.
 */
package com.brinevik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name){
		super(context, name, null,DatabaseConfig.version);
	}
	
	/**
	 * SQLiteOpenHelper runs this only when the database file does not yet exist. Every column is
	 * TEXT, and each table is keyed on its first column. No foreign key ties TCustomFavorMenu's
	 * ids to TDynamicMenu.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) { 
		db.execSQL("CREATE TABLE TDynamicMenu(" +
				"MENU_ID TEXT PRIMARY KEY," +
				"MENU_NAME TEXT," +
				"MENU_NAME_EN TEXT," +
				"MENU_NAME_CN TEXT," +
				"MENU_IMG TEXT," +
				"MENU_URL TEXT," +
				"MENU_DATATIME TEXT," +
				"MENU_PAR_ID TEXT," +
				"MENU_STAT TEXT," +
				"INNER_ORD TEXT," +
				"IS_FAV_DEFAULT TEXT," +
				"MENU_IMG_LOGO TEXT," +
				"MENU_IMG_BG TEXT," +
				"IS_NEED_LOGIN TEXT," +
				"IS_NATIVE TEXT" +
				")");
		// 创建用户自定义菜单表
		db.execSQL("CREATE TABLE TCustomFavorMenu(MENU_ID TEXT PRIMARY KEY)");
		//[创建缓存表]
		db.execSQL("CREATE TABLE TWebCache ("+
						" URL_MD TEXT PRIMARY KEY," +
						"FILE_MD TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
