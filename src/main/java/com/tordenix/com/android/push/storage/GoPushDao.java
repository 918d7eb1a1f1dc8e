/*
 * Reads and writes stored push messages in the GoPush table through the shared DbManager. Each
 * method gets the database from getDatabase and closes it before returning, so no connection stays
 * open between calls.
 */
package com.tordenix.com.android.push.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tordenix.com.android.entity.gopush.GoPushVo;

import java.util.ArrayList;
import java.util.List;

public final class GoPushDao {

	private Context	context;

	public GoPushDao(Context context) {
		this.context = context;
	}

	public final List<GoPushVo> getGoPushList() {
		List<GoPushVo> list = new ArrayList<GoPushVo>();
		// Selects every row with no filter and no ORDER BY, so row order is whatever SQLite
		// returns.
		Cursor cursor = DbManager.getInstance(this.context).getDatabase().query("TABLE_NAME_GOPUSH", new String[] { "*" }, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GoPushVo vo = new GoPushVo();
				// These column names must match the ones GoPushDbHelper creates; getColumnIndex
				// returns -1 for a name the table lacks.
				vo.setMsgId(cursor.getString(cursor.getColumnIndex("GOPUSH_ID")));
				vo.setMsg(cursor.getString(cursor.getColumnIndex("GOPUSH_MSG")));
				vo.setTitle(cursor.getString(cursor.getColumnIndex("GOPUSH_TITLE")));
				list.add(vo);
			}
			// The cursor reads through the database connection, so it is closed before that
			// connection.
			DbManager.getInstance(this.context).closeCursor(cursor);
			DbManager.getInstance(this.context).closeDatabase();
		}
		else {
			// With no cursor the method still closes the database and returns the empty list.
			DbManager.getInstance(this.context).closeDatabase();
		}
		return list;
	}

	/**
	 * Keeps one shown push message. A message id already stored is not added again (the insert
	 * fails on the primary key).
	 */
	public final void saveGoPush(String msgId, String msg, String title) {
		ContentValues values = new ContentValues();
		values.put("GOPUSH_ID", msgId);
		values.put("GOPUSH_MSG", msg);
		values.put("GOPUSH_TITLE", title);
		DbManager.getInstance(this.context).getDatabase().insert("TABLE_NAME_GOPUSH", null, values);
		// Closing here means the next getDatabase call opens a fresh connection.
		DbManager.getInstance(this.context).closeDatabase();
	}
}
