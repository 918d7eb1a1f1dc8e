/*
 * Maps one row of the TWebCache table, pairing the Md5Util.md5Hex value of a resource URL with
 * that of its cached bytes, through the shared DatabaseManager database. find returns the first
 * row for a URL digest, or null. save calls find first, inserts when nothing matches, and
 * otherwise updates every row with that URL digest. WebResourceCache saves an entry after each
 * download and checks the stored file digest before serving a local file.
 */
package com.brinevik.webcache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevik.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public final class WebCacheEntry extends SerializableBase {

    /**
     * URL_MD
     */
    private String urlMd;
    /**
     * FILE_MD
     */
    private String fileMd;

    public String getFileMd() {
        return fileMd;
    }

    public WebCacheEntry() {

    }

    public WebCacheEntry(String urlMd, String fileMd) {
        super();
        this.urlMd = urlMd;
        this.fileMd = fileMd;
    }

    /**
     * Collects every matching row and closes the cursor, but returns only the first row. With
     * duplicate URL_MD rows, the query's row order decides which one is returned.
     */
    public static WebCacheEntry find(final Context ctx,
                                     final String urlMd) {
        List<WebCacheEntry> list = new ArrayList<WebCacheEntry>();
        DatabaseManager databaseManager = DatabaseManager.getInstance(ctx);
        SQLiteDatabase database = databaseManager.getDatabase();
        String sql = "select * from TWebCache where URL_MD=?";
        Cursor cursor = database.rawQuery(sql,
                new String[]{urlMd});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                WebCacheEntry wce = new WebCacheEntry();
                // Columns are looked up by name, so the column order of select * does not matter.
                wce.urlMd = cursor.getString(cursor.getColumnIndex("URL_MD"));
                wce.fileMd = cursor.getString(cursor.getColumnIndex("FILE_MD"));
                list.add(wce);
            }
            cursor.close();
        }
        return list.size() > 0 ? list.get(0) : null;
    }

    public static void save(final Context ctx,
                            final WebCacheEntry webCacheEntry) {

        // 插入一条数据
        if (WebCacheEntry.find(ctx, webCacheEntry.urlMd) == null) {
            try {
                DatabaseManager databaseManager = DatabaseManager
                        .getInstance(ctx);
                SQLiteDatabase database = databaseManager.getDatabase();
                // setTransactionSuccessful must come before endTransaction, or the insert is
                // rolled back instead of committed.
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("URL_MD", webCacheEntry.urlMd);
                values.put("FILE_MD", webCacheEntry.fileMd);
                database.insert("TWebCache", null, values);
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 更新数据
            try {
                DatabaseManager databaseManager = DatabaseManager
                        .getInstance(ctx);
                SQLiteDatabase database = databaseManager.getDatabase();
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("URL_MD", webCacheEntry.urlMd);
                values.put("FILE_MD", webCacheEntry.fileMd);
                // The update matches on URL_MD, so every row with this URL digest gets the new
                // FILE_MD. URL_MD is rewritten with the value it already has.
                database.update("TWebCache", values, "URL_MD=?",
                        new String[]{webCacheEntry.urlMd});
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
