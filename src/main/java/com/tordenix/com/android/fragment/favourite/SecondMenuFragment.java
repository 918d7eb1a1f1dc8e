/*
 * Shows a grid of menu entries that DynamicMenuManager returns for key "3", and passes a tapped
 * entry's MENU_ID to the fragment callback. It follows the same life cycle as FirstMenuFragment:
 * initViews finds the grid, initListeners attaches the item listener, and initData loads the list
 * and sets the adapter, so each step relies on the grid found first. MainFragment places it at
 * pager position 3, where PageChangeListener refreshes it when that page is selected.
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

public final class SecondMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, ValueListener{

    private GridView gridMenu;
    
    private MenuGridAdapter adapter;
    
    /**
     * This list backs the adapter, so a clicked grid position indexes it directly.
     */
    private ArrayList<DynamicMenuVo> menuItems;
    
    @Override
    public int getLayoutId() {
        
        return R.layout.fragment_main_menu;
    }

    @Override
    public void onValue(String pageURL, String title) {
        // Opens the given page in a WebViewFragment, passing the URL and title under the PageURL
        // and Title keys.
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
        
        gridMenu.setSelector(new ColorDrawable(Color.TRANSPARENT));
        menuItems = DynamicMenuManager.getInstance(getActivity()).getSortedMenus("3");
        adapter = new MenuGridAdapter(activity, menuItems);
        gridMenu.setAdapter(adapter);
    }

    @Override
    public boolean handleBack() {
        
        return false;
    }
    
    public void refreshAdapter() {
        // The adapter is null until initData runs; notifyDataSetChanged redraws from the same
        // menuItems list.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {

        String MENU_ID = menuItems.get(position).getMENU_ID();
        callback.onMessage(MENU_ID);
        String message = "onItemClick--" + MENU_ID;
    }
    
}
