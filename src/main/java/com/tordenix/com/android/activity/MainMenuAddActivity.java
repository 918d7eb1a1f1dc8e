/*
 * Lists the primary dynamic menus that the user can still add to the main menu and collects the
 * picks. Menus whose MENU_STAT is "1" are dropped before the list is built. MenuAdapter shares the
 * selectedMenus list with this activity. MenuConfirmListener and MenuCancelListener receive the
 * activity and can read selectedMenus and count.
 */
package com.tordenix.com.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.MenuAdapter;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.utils.DynamicMenuManager;

import java.util.ArrayList;

public class MainMenuAddActivity extends FragmentActivity {
	private Button leftButton;
	private TextView titleView;
	private ImageView rightButton;
	private ListView listView;
	private MenuAdapter adapter;
	private ArrayList<DynamicMenuVo> menus;

	/**
	 * Filled by MenuAdapter while the user ticks rows. This activity only creates the list.
	 */
	ArrayList<DynamicMenuVo> selectedMenus;

	/**
	 * Number passed in by the caller under the "count" extra, 0 when it is absent. It is handed to
	 * MenuAdapter unchanged.
	 */
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu_add);

		leftButton = (Button) findViewById(R.id.leftBtn);
		titleView = (TextView) findViewById(R.id.topTitle);
		rightButton = (ImageView) findViewById(R.id.rightBtn);
		leftButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.MainMenuAddActivity_caidanliebiao);
		rightButton.setImageResource(R.drawable.exchange_rate_submmit);
		rightButton.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listview_main_menu_add);
		menus = DynamicMenuManager.getInstance(MainMenuAddActivity.this).getPrimaryMenus();
		// Removing an item shifts the later items left by one, so i is stepped back to re-check
		// the same index. For example, with stats ["1","0"], item 0 is removed, i returns to 0,
		// and "0" is then checked and kept.
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).getMENU_STAT().equals("1")) {
				menus.remove(i);
				i--;
			}
		}
		selectedMenus = new ArrayList<DynamicMenuVo>();
		count = getIntent().getIntExtra("count", 0);

		// Sized after the filtering, so it matches the visible rows. Every slot is already 0 from
		// the Java default.
		int[] countArray = new int[menus.size()];
		for (int i = 0; i < countArray.length; i++) {
			countArray[i] = 0;
		}

		adapter = new MenuAdapter(menus, selectedMenus, getApplicationContext(), count);
		listView.setAdapter(adapter);

		rightButton.setOnClickListener(new MenuConfirmListener(MainMenuAddActivity.this));
		leftButton.setOnClickListener(new MenuCancelListener(MainMenuAddActivity.this));
	}

}
