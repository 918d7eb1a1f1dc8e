/*
 * Shows a grid of menu entries that DynamicMenuManager returns for key "2", and reports a tapped
 * entry's MENU_ID through the fragment callback. initViews finds the grid, initListeners attaches
 * the item listener and initData sets the adapter, so each step relies on the grid found first.
 * onValue opens a WebViewFragment for a page URL and title. MainFragment and PageChangeListener
 * call refreshAdapter to redraw the grid.
 */
package com.tordenix.com.android.fragment.favourite;

import android.graphics.Color;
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

public final class FirstMenuFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ValueListener {

	private GridView gridMenu;

	/**
	 * This is the same list instance handed to the adapter, so a grid position indexes it
	 * directly.
	 */
	private ArrayList<DynamicMenuVo> menuItems;

	private MenuGridAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_menu;
	}

	@Override
	public void onValue(String pageURL, String title) {
		Bundle args = new Bundle();
		BaseFragment fragment = new WebViewFragment();
		args.putString("PageURL", pageURL);
		args.putString("Title", title);
		fragment.setArguments(args);
		switchFragment(fragment);
	}

	@Override
	public void initViews() {
		gridMenu = (GridView) rootView.findViewById(R.id.grid_menu);
	}

	@Override
	public void initListeners() {
		gridMenu.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// A transparent selector hides the default pressed highlight on grid cells.
		gridMenu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		menuItems = DynamicMenuManager.getInstance(getActivity()).getSortedMenus("2");
		adapter = new MenuGridAdapter(activity, menuItems);
		gridMenu.setAdapter(adapter);
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	public void refreshAdapter() {
		// The adapter stays null until initData has run, so an earlier refresh does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String MENU_ID = menuItems.get(position).getMENU_ID();
		callback.onMessage(MENU_ID);
		String message = "onItemClick--" + MENU_ID;
	}

}
