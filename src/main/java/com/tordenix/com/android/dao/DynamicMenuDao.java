/*
 * Stores menus received from the server in the TDynamicMenu table and the user's chosen favorites
 * in TCustomFavorMenu, using the database shared through DatabaseManager. Each method fetches the
 * database through DatabaseManager.getInstance(context) and calls closeDatabase() before it
 * returns normally, so no connection is held between calls. Query methods copy each row column by
 * column into a DynamicMenuVo, and the MENU_NAME column fills the HK name. Menus with
 * IS_FAV_DEFAULT "1" are default favorites. Among rows with "0", those whose MENU_ID appears in
 * TCustomFavorMenu count as user favorites and the rest as non-favorites.
 */
package com.tordenix.com.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.brinevik.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public final class DynamicMenuDao {
	
	/**
	 * Used only to look up the DatabaseManager singleton on each call.
	 */
	private Context context;
	
	public DynamicMenuDao(Context context){
		this.context = context;
	}
	
	/**
	 * 删除所有的动态菜单
	 */
	public final void clearAll(){
		// A null where clause deletes every row of TDynamicMenu but leaves TCustomFavorMenu
		// untouched, so saved favorite IDs match again once menus with the same MENU_ID are saved.
		// Any exception is discarded, so the caller cannot tell whether the delete happened.
		try 
		{
			DatabaseManager.getInstance(context).getDatabase().delete("TDynamicMenu", null, null);
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		finally
		{
			DatabaseManager.getInstance(this.context).closeDatabase();
		}
	}
	/**
	 * 按菜单名称（任一语言）查找动态菜单
	 */
	public final DynamicMenuVo findByName(String menuName){
		List<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
		// The same argument is bound to all three placeholders, so a name in any of the three
		// language columns matches.
		cursor = db.rawQuery("select * from TDynamicMenu where (MENU_NAME = ? OR MENU_NAME_EN = ? OR MENU_NAME_CN = ?)", new String[]{menuName, menuName, menuName});
		if (cursor == null)
		{
			DatabaseManager.getInstance(context).closeDatabase();
		} else 
		{
			// This object is returned even when no row matches, with no fields set. The method
			// returns null only when rawQuery returned null, so callers must check a field such as
			// getMENU_ID() to detect a miss.
			DynamicMenuVo menuVo = new DynamicMenuVo();
			// Only the first matching row is read, and this query fixes no order among rows that
			// share a name.
			if (cursor.moveToFirst())
			{
				menuVo.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
				menuVo.setMENU_NAME_HK(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
				menuVo.setMENU_NAME_EN(cursor.getString(cursor.getColumnIndex("MENU_NAME_EN")));
				menuVo.setMENU_NAME_CN(cursor.getString(cursor.getColumnIndex("MENU_NAME_CN")));
				menuVo.setMENU_STAT(cursor.getString(cursor.getColumnIndex("MENU_STAT")));
				menuVo.setMENU_IMG(cursor.getString(cursor.getColumnIndex("MENU_IMG")));
				menuVo.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
				menuVo.setMENU_DATATIME(cursor.getString(cursor.getColumnIndex("MENU_DATATIME")));
				menuVo.setMENU_PAR_ID(cursor.getString(cursor.getColumnIndex("MENU_PAR_ID")));
				menuVo.setINNER_ORD(cursor.getString(cursor.getColumnIndex("INNER_ORD")));
				menuVo.setIS_FAV_DEFAULT(cursor.getString(cursor.getColumnIndex("IS_FAV_DEFAULT")));
				menuVo.setIS_NEED_LOGIN(cursor.getString(cursor.getColumnIndex("IS_NEED_LOGIN")));
				menuVo.setIS_NATIVE(cursor.getString(cursor.getColumnIndex("IS_NATIVE")));
				menuVo.setMENU_IMG_LOGO(cursor.getString(cursor.getColumnIndex("MENU_IMG_LOGO")));
				menuVo.setMENU_IMG_BG(cursor.getString(cursor.getColumnIndex("MENU_IMG_BG")));
			}
			DatabaseManager.closeCursor(cursor);
			DatabaseManager.getInstance(context).closeDatabase();
			return menuVo;
		}
		
		return null;
	}
	
	/**
	 * Appends rows without removing the existing ones, so call clearAll first to replace the
	 * cached menus. SQLiteDatabase.insert reports a failed row by returning -1 instead of
	 * throwing, so such a row is skipped and the rest of the batch still commits. An empty list
	 * commits an empty transaction.
	 */
	public final void saveAll(List<DynamicMenuVo> list){
		SQLiteDatabase db = null;
		try
		{
			
			db = DatabaseManager.getInstance(this.context).getDatabase();
			// One transaction around the whole loop makes the batch all-or-nothing.
			db.beginTransaction();
			for (DynamicMenuVo entity : list)
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put("MENU_ID", entity.getMENU_ID());
				contentValues.put("MENU_NAME", entity.getMENU_NAME_HK());
				contentValues.put("MENU_NAME_EN", entity.getMENU_NAME_EN());
				contentValues.put("MENU_NAME_CN", entity.getMENU_NAME_CN());
				contentValues.put("MENU_IMG", entity.getMENU_IMG());
				contentValues.put("MENU_URL", entity.getMENU_URL());
				contentValues.put("MENU_DATATIME", entity.getMENU_DATATIME());
				contentValues.put("MENU_IMG_LOGO", entity.getMENU_IMG_LOGO());
				contentValues.put("MENU_PAR_ID", entity.getMENU_PAR_ID());
				contentValues.put("MENU_STAT", entity.getMENU_STAT());
				contentValues.put("INNER_ORD", entity.getINNER_ORD());
				contentValues.put("IS_FAV_DEFAULT", entity.getIS_FAV_DEFAULT());
				contentValues.put("IS_NEED_LOGIN", entity.getIS_NEED_LOGIN());
				contentValues.put("IS_NATIVE", entity.getIS_NATIVE());
				contentValues.put("MENU_IMG_BG", entity.getMENU_IMG_BG());
				db.insert("TDynamicMenu", null, contentValues);
			}
			// This is reached only after every insert has run; if anything threw earlier,
			// endTransaction in finally rolls the whole batch back.
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			// Unlike saveFavorites, this reaches the caller as an unchecked exception, after
			// finally has ended the transaction and closed the database.
			throw new RuntimeException(e);
		}
		finally
		{
			// db is null if getDatabase threw, and inTransaction is false if beginTransaction
			// failed; both cases skip endTransaction.
			if (db != null && db.inTransaction())
			{
				db.endTransaction();
			}
			DatabaseManager.getInstance(context).closeDatabase();
		}
	}
	
	/**
	 * 按父菜单ID查询动态菜单
	 */
	public final List<DynamicMenuVo> queryByParentId(String parentId){
		// Stays empty when rawQuery returns null or when no row has this parent ID.
		List<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
		// Exact match on MENU_PAR_ID. There is no ORDER BY, so rows come back in SQLite's order;
		// INNER_ORD is copied but not used for sorting here.
		cursor = db.rawQuery("select * from TDynamicMenu where MENU_PAR_ID = ?", new String[]{parentId});
		if (cursor == null)
		{
			DatabaseManager.getInstance(context).closeDatabase();
			return result;
		}
		// A new cursor starts before the first row, so moveToNext both moves to each row and ends
		// the loop once the rows run out.
		while (cursor.moveToNext())
		{
			DynamicMenuVo entity = new DynamicMenuVo();
			entity.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
			entity.setMENU_NAME_HK(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
			entity.setMENU_NAME_EN(cursor.getString(cursor.getColumnIndex("MENU_NAME_EN")));
			entity.setMENU_NAME_CN(cursor.getString(cursor.getColumnIndex("MENU_NAME_CN")));
			entity.setMENU_STAT(cursor.getString(cursor.getColumnIndex("MENU_STAT")));
			entity.setMENU_IMG(cursor.getString(cursor.getColumnIndex("MENU_IMG")));
			entity.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
			entity.setMENU_DATATIME(cursor.getString(cursor.getColumnIndex("MENU_DATATIME")));
			entity.setMENU_PAR_ID(cursor.getString(cursor.getColumnIndex("MENU_PAR_ID")));
			entity.setINNER_ORD(cursor.getString(cursor.getColumnIndex("INNER_ORD")));
			entity.setMENU_IMG_BG(cursor.getString(cursor.getColumnIndex("MENU_IMG_BG")));
			entity.setMENU_IMG_LOGO(cursor.getString(cursor.getColumnIndex("MENU_IMG_LOGO")));
			entity.setIS_FAV_DEFAULT(cursor.getString(cursor.getColumnIndex("IS_FAV_DEFAULT")));
			entity.setIS_NEED_LOGIN(cursor.getString(cursor.getColumnIndex("IS_NEED_LOGIN")));
			entity.setIS_NATIVE(cursor.getString(cursor.getColumnIndex("IS_NATIVE")));
			result.add(entity);
		}
		DatabaseManager.getInstance(context);
		DatabaseManager.closeCursor(cursor);
		DatabaseManager.getInstance(context).closeDatabase();
		return result;
	}
	
	/**
	 * 获取当前默认添加到收藏夹中的动态菜单
	 */
	public final List<DynamicMenuVo> queryDefaultMenus(){
		List<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
		// IS_FAV_DEFAULT is compared as text. A row whose flag is neither "1" nor "0", for example
		// null, is returned by none of this query, queryNonFavorites or queryFavorites.
		cursor = db.rawQuery("select * from TDynamicMenu where IS_FAV_DEFAULT = ?", new String[]{"1"});
		if (cursor == null)
		{
			DatabaseManager.getInstance(context).closeDatabase();
			return result;
		}
		while (cursor.moveToNext())
		{
			DynamicMenuVo entity = new DynamicMenuVo();
			entity.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
			entity.setMENU_NAME_HK(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
			entity.setMENU_NAME_EN(cursor.getString(cursor.getColumnIndex("MENU_NAME_EN")));
			entity.setMENU_NAME_CN(cursor.getString(cursor.getColumnIndex("MENU_NAME_CN")));
			entity.setMENU_STAT(cursor.getString(cursor.getColumnIndex("MENU_STAT")));
			entity.setMENU_IMG(cursor.getString(cursor.getColumnIndex("MENU_IMG")));
			entity.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
			entity.setMENU_DATATIME(cursor.getString(cursor.getColumnIndex("MENU_DATATIME")));
			entity.setMENU_PAR_ID(cursor.getString(cursor.getColumnIndex("MENU_PAR_ID")));
			entity.setINNER_ORD(cursor.getString(cursor.getColumnIndex("INNER_ORD")));
			entity.setIS_FAV_DEFAULT(cursor.getString(cursor.getColumnIndex("IS_FAV_DEFAULT")));
			entity.setIS_NEED_LOGIN(cursor.getString(cursor.getColumnIndex("IS_NEED_LOGIN")));
			entity.setIS_NATIVE(cursor.getString(cursor.getColumnIndex("IS_NATIVE")));
			entity.setMENU_IMG_LOGO(cursor.getString(cursor.getColumnIndex("MENU_IMG_LOGO")));
			entity.setMENU_IMG_BG(cursor.getString(cursor.getColumnIndex("MENU_IMG_BG")));
			result.add(entity);
		}
		DatabaseManager.getInstance(context);
		DatabaseManager.closeCursor(cursor);
		DatabaseManager.getInstance(context).closeDatabase();
		return result;
	}
	
	/**
	 * Inserts only the MENU_ID of each entry, one row per entry, without clearing earlier
	 * favorites or checking for duplicates. The other columns come back through the joins in
	 * queryFavorites and queryNonFavorites. Errors are printed and not rethrown after the
	 * transaction rolls back, so the caller sees no failure.
	 */
	public final void saveFavorites(List<DynamicMenuVo> list){
		SQLiteDatabase db = null;
		try
		{
			
			db = DatabaseManager.getInstance(this.context).getDatabase();
			db.beginTransaction();
			for (DynamicMenuVo entity : list)
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put("MENU_ID", entity.getMENU_ID());
				db.insert("TCustomFavorMenu", null, contentValues);
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null && db.inTransaction())
			{
				db.endTransaction();
			}
			DatabaseManager.getInstance(context).closeDatabase();
		}
	}
	/**
	 * 获取当前未添加到收藏夹的动态菜单
	 */
	public final List<DynamicMenuVo> queryNonFavorites(){
		List<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
		// Returns non-default menus whose MENU_ID is absent from the favorites table; lowercase
		// menu_id still works because SQLite column names ignore case. Under SQL's NOT IN rule, a
		// single NULL MENU_ID in TCustomFavorMenu makes this query return no rows.
		cursor = db.rawQuery("select a.* from TDynamicMenu a where a.menu_id not in (select b.MENU_ID from TCustomFavorMenu b) and a.IS_FAV_DEFAULT = ?", new String[]{"0"});
		if (cursor == null)
		{
			DatabaseManager.getInstance(context).closeDatabase();
			return result;
		}
		while (cursor.moveToNext())
		{
			DynamicMenuVo entity = new DynamicMenuVo();
			entity.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
			entity.setMENU_NAME_HK(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
			entity.setMENU_NAME_EN(cursor.getString(cursor.getColumnIndex("MENU_NAME_EN")));
			entity.setMENU_NAME_CN(cursor.getString(cursor.getColumnIndex("MENU_NAME_CN")));
			entity.setMENU_STAT(cursor.getString(cursor.getColumnIndex("MENU_STAT")));
			entity.setMENU_IMG(cursor.getString(cursor.getColumnIndex("MENU_IMG")));
			entity.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
			entity.setMENU_DATATIME(cursor.getString(cursor.getColumnIndex("MENU_DATATIME")));
			entity.setMENU_PAR_ID(cursor.getString(cursor.getColumnIndex("MENU_PAR_ID")));
			entity.setINNER_ORD(cursor.getString(cursor.getColumnIndex("INNER_ORD")));
			entity.setMENU_IMG_LOGO(cursor.getString(cursor.getColumnIndex("MENU_IMG_LOGO")));
			entity.setMENU_IMG_BG(cursor.getString(cursor.getColumnIndex("MENU_IMG_BG")));
			entity.setIS_FAV_DEFAULT(cursor.getString(cursor.getColumnIndex("IS_FAV_DEFAULT")));
			entity.setIS_NEED_LOGIN(cursor.getString(cursor.getColumnIndex("IS_NEED_LOGIN")));
			entity.setIS_NATIVE(cursor.getString(cursor.getColumnIndex("IS_NATIVE")));
			result.add(entity);
		}
		DatabaseManager.getInstance(context);
		DatabaseManager.closeCursor(cursor);
		DatabaseManager.getInstance(context).closeDatabase();
		return result;
	}
	/**
	 * 获取当前已添加到收藏夹的动态菜单
	 */
	public final List<DynamicMenuVo> queryFavorites(){
		List<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance(context).getDatabase();
		// Inner join: if favorites rows hold IDs 7, 7 and 9, menu 7 comes back twice and the
		// result has three entries. Favorite IDs with no TDynamicMenu row are dropped, and so are
		// default menus, even when they are also stored as favorites.
		cursor = db.rawQuery("select a.* from TDynamicMenu a, TCustomFavorMenu b where a.MENU_ID = b.MENU_ID and a.IS_FAV_DEFAULT = ?", new String[]{"0"});
		if (cursor == null)
		{
			DatabaseManager.getInstance(context).closeDatabase();
			return result;
		}
		while (cursor.moveToNext())
		{
			DynamicMenuVo entity = new DynamicMenuVo();
			entity.setMENU_ID(cursor.getString(cursor.getColumnIndex("MENU_ID")));
			entity.setMENU_NAME_HK(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
			entity.setMENU_NAME_EN(cursor.getString(cursor.getColumnIndex("MENU_NAME_EN")));
			entity.setMENU_NAME_CN(cursor.getString(cursor.getColumnIndex("MENU_NAME_CN")));
			entity.setMENU_STAT(cursor.getString(cursor.getColumnIndex("MENU_STAT")));
			entity.setMENU_IMG(cursor.getString(cursor.getColumnIndex("MENU_IMG")));
			entity.setMENU_URL(cursor.getString(cursor.getColumnIndex("MENU_URL")));
			entity.setMENU_DATATIME(cursor.getString(cursor.getColumnIndex("MENU_DATATIME")));
			entity.setMENU_PAR_ID(cursor.getString(cursor.getColumnIndex("MENU_PAR_ID")));
			entity.setINNER_ORD(cursor.getString(cursor.getColumnIndex("INNER_ORD")));
			entity.setIS_FAV_DEFAULT(cursor.getString(cursor.getColumnIndex("IS_FAV_DEFAULT")));
			entity.setIS_NEED_LOGIN(cursor.getString(cursor.getColumnIndex("IS_NEED_LOGIN")));
			entity.setIS_NATIVE(cursor.getString(cursor.getColumnIndex("IS_NATIVE")));
			entity.setMENU_IMG_LOGO(cursor.getString(cursor.getColumnIndex("MENU_IMG_LOGO")));
			entity.setMENU_IMG_BG(cursor.getString(cursor.getColumnIndex("MENU_IMG_BG")));
			result.add(entity);
		}
		DatabaseManager.getInstance(context);
		DatabaseManager.closeCursor(cursor);
		DatabaseManager.getInstance(context).closeDatabase();
		return result;
	}
	
	/**
	 * Removes every favorites row with this MENU_ID, so duplicates saved by saveFavorites go
	 * together. The empty catch also covers a NullPointerException from a null entity, so a failed
	 * delete returns silently.
	 */
	public final void deleteFavorite(DynamicMenuVo entity){
		try 
		{
			DatabaseManager.getInstance(context).getDatabase().delete("TCustomFavorMenu", "MENU_ID=?", new String[]{entity.getMENU_ID()});
		}
		catch (Exception e)
		{
			
		}
		finally
		{
			DatabaseManager.getInstance(this.context).closeDatabase();
		}
	}


}
