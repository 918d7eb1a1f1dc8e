/*
 * Toggles one menu row on tap and enforces the selection cap. Unchecking a state-1 row removes the
 * first selectedMenus entry whose HK name matches. Checking a state-0 row appends a new
 * DynamicMenuVo carrying only the HK name and ID. Taps on state-2 rows change nothing. The tapped
 * row's check image is set at once, and notifyDataSetChanged runs only when other rows change
 * state too.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;

final class MenuItemClickListener implements View.OnClickListener {

	final MenuAdapter adapter;
	private final MenuViewHolder holder;

	private final int position;

	MenuItemClickListener(MenuAdapter adapter, int index, MenuViewHolder holder) {
		this.adapter = adapter;
		this.position = index;
		this.holder = holder;
	}

	@Override
	public final void onClick(View arg0) {
		String toast = "点击了第 " + position + " 个Item，且这个Item是 " + adapter.states.get(position) + " (0代表之前是未选中，1代表之前是选中，2代表不可选)";
		if (adapter.states.get(position) == 1) {
			adapter.states.set(position, 0);
			holder.check.setImageResource(R.drawable.img_check_empty);
			for (int i = 0; i < adapter.selectedMenus.size(); i++) {
				if (adapter.selectedMenus.get(i).getMENU_NAME_HK().equals(adapter.menus.get(position).getMENU_NAME_HK())) {
					adapter.selectedMenus.remove(i);
					break;
				}
			}
			adapter.selectedCount--;
			// 從已滿回到未滿時，恢復不可選的項
			if (adapter.selectedCount + 1 == adapter.maxSelect) {
				for (int i = 0; i < adapter.states.size(); i++) {
					if (adapter.states.get(i) == 2) {
						adapter.states.set(i, 0);
					}
				}
				adapter.notifyDataSetChanged();
			}

		} else if (adapter.states.get(position) == 0) {
			adapter.states.set(position, 1);
			holder.check.setImageResource(R.drawable.img_check_selected);
			DynamicMenuVo subMenu = new DynamicMenuVo();
			subMenu.setMENU_NAME_HK(adapter.menus.get(position).getMENU_NAME_HK());
			subMenu.setMENU_ID(adapter.menus.get(position).getMENU_ID());
			adapter.selectedMenus.add(subMenu);
			adapter.selectedCount++;
			// 已達上限時，其餘未選的項設為不可選
			if (adapter.selectedCount >= adapter.maxSelect) {
				for (int i = 0; i < adapter.states.size(); i++) {
					if (adapter.states.get(i) == 0) {
						adapter.states.set(i, 2);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
