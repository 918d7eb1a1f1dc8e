/*
 * Orders DynamicMenuVo entries ascending by INNER_ORD compared as integers, so 2 sorts before 10;
 * DynamicMenuManager uses it to sort menus under a parent.
 */
package com.tordenix.com.utils;

import com.tordenix.com.android.entity.menu.DynamicMenuVo;

import java.util.Comparator;

public final class MenuOrderComparator implements Comparator {

	final DynamicMenuManager menuManager;

	public MenuOrderComparator(DynamicMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		DynamicMenuVo menu1 = (DynamicMenuVo) obj1;
		DynamicMenuVo menu2 = (DynamicMenuVo) obj2;

		return Integer.valueOf(menu1.getINNER_ORD()).compareTo(Integer.valueOf(menu2
				.getINNER_ORD()));
	}

}
