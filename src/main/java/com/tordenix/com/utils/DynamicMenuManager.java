/*
 * Lazily created singleton that reads and writes dynamic menu entries through a DynamicMenuDao,
 * split into default menus, favorites and non-favorites. Lists by parent are sorted with
 * MenuOrderComparator. Entries whose IS_FAV_DEFAULT is "1" are kept out of favorite writes and
 * deletes.
 */
package com.tordenix.com.utils;

import android.content.Context;

import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DynamicMenuManager {

	private static DynamicMenuManager instance = null;
	private DynamicMenuDao dataSource;
	private Context context;
	private MenuOrderComparator comparator = new MenuOrderComparator(this);

	private DynamicMenuManager(Context context) {
		dataSource = new DynamicMenuDao(context);
		this.context = context;
	}

	/**
	 * The Context of the first call builds the DAO; later calls return that instance and ignore
	 * their argument.
	 */
	public static DynamicMenuManager getInstance(Context context) {
		if (instance == null) {
			instance = new DynamicMenuManager(context);
		}
		return instance;
	}

	/**
	 * Default menus come first, then favorites, with no check for an entry in both.
	 */
	public ArrayList<DynamicMenuVo> getAllMenus() {
	    ArrayList<DynamicMenuVo> result = new ArrayList<DynamicMenuVo>();
	    List<DynamicMenuVo> defaultMenus= dataSource.queryDefaultMenus();
	    for (DynamicMenuVo vo : defaultMenus){
	        result.add(vo);
        }

        List<DynamicMenuVo> favorites= dataSource.queryFavorites();
        for (DynamicMenuVo vo : favorites){
            result.add(vo);
        }

		return result;
	}

	public ArrayList<DynamicMenuVo> getSortedMenus(String parentId) {

		ArrayList<DynamicMenuVo> menuList = null;

		// A null or empty parentId returns null, not an empty list; otherwise the children come
		// back sorted ascending by INNER_ORD.
		if (parentId != null && !parentId.equals("")) {
			List<DynamicMenuVo> menus = dataSource.queryByParentId(parentId);
			Collections.sort(menus, comparator);
			menuList = (ArrayList<DynamicMenuVo>) menus;
		}
		return menuList;
	}



	public void saveMenu(DynamicMenuVo menu) {

		// A non-null menu whose IS_FAV_DEFAULT is not "1" is deleted from favorites; default
		// entries and null are left alone.
		if (menu != null) {
			if (!menu.getIS_FAV_DEFAULT().equals("1")) {
				dataSource.deleteFavorite(menu);
			}
		}
	}

	public void saveMenus(List<DynamicMenuVo> menuList) {
		if (menuList == null || menuList.size() == 0) {
			return;
		}

		List<DynamicMenuVo> addList = new ArrayList<DynamicMenuVo>();

		// Default entries are filtered out, and the rest go to saveFavorites in one call, even
		// when none remain.
		for (DynamicMenuVo menu : menuList) {
			if (!menu.getIS_FAV_DEFAULT().equals("1")) {
				addList.add(menu);
			}
		}

		dataSource.saveFavorites(addList);

	}

	public DynamicMenuVo getMenu(String authCode) {
		DynamicMenuVo result = null;
		result = dataSource.findByName(authCode);

		if (result == null) {
			result = null;
		}
		return result;

	}

	public ArrayList<DynamicMenuVo> getSecondaryMenus() {
		ArrayList<DynamicMenuVo> result = (ArrayList<DynamicMenuVo>) dataSource.queryFavorites();
		return result;
	}

	public ArrayList<DynamicMenuVo> getPrimaryMenus() {
		ArrayList<DynamicMenuVo> result = (ArrayList<DynamicMenuVo>) dataSource.queryNonFavorites();
		return result;
	}
}
