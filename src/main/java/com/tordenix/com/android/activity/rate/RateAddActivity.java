/*
 * Lets the user pick currencies to add to the rate list. initListeners builds the fourteen
 * RateMenuList entries with ids 1000 to 1013, removes those already in the shared MyApplication
 * list, and shows the rest in a RateSelectAdapter. The submit icon in the inflated header hands
 * off to SubmitClickListener. That listener reads the adapter's checked states against menuList by
 * index, saves the merged list and returns result 1009 to RateShowActivity.
 */
package com.tordenix.com.android.activity.rate;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.adapter.RateSelectAdapter;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.rate.RateMenuList;
import com.tordenix.com.android.entity.rate.RateMenuVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.plugin.BackHandledInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇率换算列表加号页面
 */
public class RateAddActivity extends BaseActivity
		implements
			BackHandledInterface {

	private LinearLayout titleLayout;
	private Button leftButton;
	private TextView titleText;
	private ImageView rightButton;

	/**
	 * 添加列表的listview
	 */
	private ListView menuListView;
	/**
	 * 添加列表的listview的适配器
	 */
	RateSelectAdapter adapter = null;
	/**
	 * Offered currencies in row order. SubmitClickListener maps checked state i to entry i here,
	 * so this list must match the adapter's rows.
	 */
	List<RateMenuVo> menuList = null;
	/**
	 * Used only as a scratch variable while initListeners builds menuList.
	 */
	private RateMenuVo selectedMenu = null;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_exchange_rate_coin_add_list;
	}

	@Override
	protected final void initViews() {
		titleLayout = (LinearLayout) this.findViewById(R.id.exchange_rate_coin_add_list_title);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_head, null);
		this.leftButton = (Button) view.findViewById(R.id.leftBtn);
		this.titleText = (TextView) view.findViewById(R.id.topTitle);
		this.rightButton = (ImageView) view.findViewById(R.id.rightBtn);

		titleLayout.addView(view);
		// The left button keeps its space in the header but is hidden, so the submit icon is the
		// only active control.
		this.leftButton.setVisibility(View.INVISIBLE);
		this.titleText.setText(R.string.RateAddActivity_huilvliebiao);
		this.rightButton.setImageResource(R.drawable.exchange_rate_submmit);
		this.rightButton.setVisibility(View.VISIBLE);
		menuListView = (ListView) findViewById(R.id.addListRateListView);

		// 背景
		LinearLayout background = (LinearLayout) findViewById(R.id.back);
		// The background is set only when the drawable loads; on null the layout keeps its own
		// background.
		BitmapDrawable bitmap = this.loadBitmapDrawable(R.drawable.lock_bg);
		if (null != bitmap) {
			background.setBackgroundDrawable(bitmap);
		}
	}

	@Override
	protected final void initData() {
		// Submit is wired here, but the adapter it reads is created later in initListeners.
		// SubmitClickListener does nothing while the adapter is null.
		this.rightButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected final void initListeners() {
		// The shared list must already be set, because size() is called on it below;
		// RateShowActivity sets it when it loads.
		List<RateMenuVo> updatedMenus = MyApplication.getInstance().getRateMenus();
		menuList = new ArrayList<RateMenuVo>();
		selectedMenu = RateMenuList.getMenuBean("1000");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1001");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1002");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1003");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1004");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1005");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1006");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1007");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1008");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1009");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1010");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1011");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1012");
		menuList.add(selectedMenu);
		selectedMenu = RateMenuList.getMenuBean("1013");
		menuList.add(selectedMenu);
		// With no currency shown, all fourteen are offered.
		int menuSize = updatedMenus.size();
		// contains and remove compare RateMenuVo by equals. For example, a shown list of 1000,
		// 1003 and 1014 leaves twelve rows, since 1014 is not among the fourteen offered.
		if (menuSize > 0) {
			// drop the currencies that are already shown
			for (int i = 0; i < menuSize; i++) {
				if (menuList.contains(updatedMenus.get(i))) {
					menuList.remove(updatedMenus.get(i));
				}
			}
		}
		// When every offered currency is already shown, the list is empty, no adapter is made, and
		// submit does nothing.
		if (menuList != null && menuList.size() > 0) {
			adapter = new RateSelectAdapter(this, menuList);
			menuListView.setAdapter(adapter);
		}
	}

	/**
	 * Left empty; this screen keeps no selected fragment.
	 */
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}

}
