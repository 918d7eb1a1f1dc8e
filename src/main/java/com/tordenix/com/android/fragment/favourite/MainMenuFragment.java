/*
 * Shows the sorted dynamic menus in a grid and reports a tapped item's menu id through callback. A
 * page later requested through onValue opens in a new WebViewFragment tagged with the id of the
 * last tapped item.
 */
package com.tordenix.com.android.fragment.favourite;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.MenuGridAdapter;
import com.tordenix.com.android.adapter.ValueListener;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.utils.DynamicMenuManager;

import java.util.ArrayList;

public final class MainMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, ValueListener {
	private GridView gridMenu;
	private ArrayList<DynamicMenuVo> menuList;
	private MenuGridAdapter menuAdapter;
	/**
	 * Holds the id of the last tapped grid item; onValue copies it into the web view's arguments,
	 * so it is null if no item was tapped yet.
	 */
	private String menuId;

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_main_menu;
	}

	@Override
	public final void onValue(String url,String title) {
		Bundle args = new Bundle();
		BaseFragment webview = new WebViewFragment();
		args.putString("PageURL",url);
		args.putString("Title", title);
		args.putString("MenuId", menuId);
		webview.setArguments(args);
		switchFragment(webview);
	}
	
	@Override
	public final void initViews() {
		gridMenu = (GridView) rootView.findViewById(R.id.grid_menu);
	}

	@Override
	public final void initListeners() {
		gridMenu.setOnItemClickListener(this);
	}

	@Override
	public final void initData() {
		// gridMenu must already be set by initViews before this runs.
		gridMenu.setSelector(new ColorDrawable(0));// 点击时去掉背景色
		menuList = DynamicMenuManager.getInstance(getActivity()).getSortedMenus("1");
		menuAdapter = new MenuGridAdapter(activity, menuList);
		gridMenu.setAdapter(menuAdapter);
	}

	@Override
	public final boolean handleBack() {
		return false;
	}

	public final void refreshMenu() {
		// Before initData creates the adapter, refreshing does nothing.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes menuList, the same list the adapter was built from, so the tapped cell
		// maps to its menu.
		menuId = menuList.get(position).getMENU_ID();
		callback.onMessage(menuId);
		String msg="onItemClick--"+menuId;
 	}

}
