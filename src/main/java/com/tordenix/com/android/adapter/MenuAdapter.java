/*
 * Shows a checkable list of menu entries with at most maxSelect chosen at once. The constructor
 * drops entries whose MENU_STAT is "1" and builds states, a list parallel to menus holding 0
 * (unchecked), 1 (checked) or 2 (blocked because the cap is reached). getView binds the icon, the
 * localized name and the check image from that list. Each row gets a MenuItemClickListener that
 * changes states, selectedMenus and selectedCount directly.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageLoader;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Number of rows currently in state 1; counting starts at 0 when the adapter is built.
	 */
	int selectedCount = 0;

	int maxSelect;

	ArrayList<DynamicMenuVo> menus;

	ArrayList<DynamicMenuVo> selectedMenus;

	ArrayList<Integer> states;

	public MenuAdapter(ArrayList<DynamicMenuVo> menus, ArrayList<DynamicMenuVo> selectedMenus, Context context, int maxSelect) {
		// Removes entries from the caller's own list, not from a copy. The i-- re-examines the
		// index that the next element has just shifted into, so two adjacent "1" entries are both
		// dropped.
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).getMENU_STAT().equals("1")) {
				menus.remove(menus.get(i));
				i--;
			}
		}
		this.menus = menus;
		this.selectedMenus = selectedMenus;
		this.context = context;
		this.maxSelect = maxSelect;
		// One state per remaining menu, so states.get(position) lines up with menus.get(position).
		states = new ArrayList<Integer>();
		for (int i = 0; i < menus.size(); i++) {
			states.add(0);
		}
	}

	public final int getCount() {
		return menus.size();
	}

	public final Object getItem(int position) {
		return menus.get(position);
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;

		if (convertView == null) {
			holder = new MenuViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_main_menu, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_item_add_menu);
			holder.name = (TextView) convertView.findViewById(R.id.txt_item_add_menu);
			holder.check = (ImageView) convertView.findViewById(R.id.check_main_menu_add);
			holder.container = (LinearLayout) convertView.findViewById(R.id.listview_item_main_menu_lin);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		if (menus.get(position).getMENU_IMG() != null) {
			ImageLoader.getInstance().displayImage(AppConfig.baseUrl + menus.get(position).getMENU_IMG(), holder.icon, R.drawable.usd);
		}
		// Language "0", "1" or "2" picks the HK, EN or CN name; any other value leaves the text as
		// it was.
		if (AppConfig.language.equals("0")) {
			holder.name.setText(menus.get(position).getMENU_NAME_HK());
		} else if (AppConfig.language.equals("1")) {
			holder.name.setText(menus.get(position).getMENU_NAME_EN());
		} else if (AppConfig.language.equals("2")) {
			holder.name.setText(menus.get(position).getMENU_NAME_CN());
		}

		if (states.get(position) == 0) {
			holder.check.setImageResource(R.drawable.img_check_empty);
		} else if (states.get(position) == 1) {
			holder.check.setImageResource(R.drawable.img_check_selected);
		} else if (states.get(position) == 2) {
			holder.check.setImageResource(R.drawable.img_check_all);
		}

		// A new listener is set on every bind, so a recycled row carries its current position and
		// holder.
		holder.container.setOnClickListener(new MenuItemClickListener(this, position, holder));

		return convertView;
	}
}
