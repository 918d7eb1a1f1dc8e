/*
 * Shows the user's chosen currencies in a drag-sort list where rows can be reordered and removed.
 * The list lives in MyApplication. On first use it is loaded from the "ratelist"
 * SharedPreferences, or from the first ten RateMenuList entries when nothing is stored.
 * DragMoveListener and DragRemoveListener edit the adapter's list and call saveRateMenus. The add
 * button opens RateAddActivity, and a 1009 result reloads the shared list into a new adapter.
 */
package com.tordenix.com.android.activity.rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.adapter.RateAdapter;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.rate.RateMenuList;
import com.tordenix.com.android.entity.rate.RateMenuVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇率列表
 */
public class RateShowActivity extends BaseActivity
		implements
			BackHandledInterface {
	private LinearLayout titleLayout;
	private Button leftButton;
	private TextView titleText;
	private ImageView rightButton;

	/**
	 * Package-visible so the drag listeners can edit its rows. It is replaced when RateAddActivity
	 * returns 1009.
	 */
	RateAdapter adapter = null;

	private DragSortListView dragListView = null;

	/**
	 * Both listeners are registered on dragListView in initListeners, edit the adapter's list and save it.
	 */
	private DropListener dropListener = new DragMoveListener(this);
	private RemoveListener removeListener = new DragRemoveListener(this);

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_exchange_rate_coin_show_list;
	}

	@Override
	protected final void initViews() {
		titleLayout = (LinearLayout) this.findViewById(R.id.exchange_rate_coin_show_list_title);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_head, null);
		this.leftButton = (Button) view.findViewById(R.id.leftBtn);
		this.titleText = (TextView) view.findViewById(R.id.topTitle);
		this.rightButton = (ImageView) view.findViewById(R.id.rightBtn);

		titleLayout.addView(view);
		// The left header button becomes the add icon; its click handler is set in initData.
		this.leftButton.setBackgroundResource(R.drawable.exchange_rate_add);
		this.titleText.setText("\u532f\u7387\u5217\u8868");
		this.rightButton.setImageResource(R.drawable.exchange_rate_submmit);
		this.rightButton.setVisibility(View.VISIBLE);
		dragListView = (DragSortListView) findViewById(R.id.exchange_rate_add_coin_list);

		// 背景
		LinearLayout background = (LinearLayout) findViewById(R.id.back);
		BitmapDrawable bitmap = this.loadBitmapDrawable(R.drawable.lock_bg);
		if (null != bitmap) {
			background.setBackgroundDrawable(bitmap);
		}
	}

	@Override
	protected final void initData() {
		this.leftButton.setOnClickListener(new AddMenuClickListener(this));
		this.rightButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * saveRateMenus writes this field, not the adapter's rows, so drag edits are saved only when
	 * the adapter works on this same list.
	 */
	private List<RateMenuVo> menus;

	@Override
	protected final void initListeners() {
		menus = MyApplication.getInstance().getRateMenus();
		// Storage is read only when the shared list is unset; otherwise the in-memory list is
		// used.
		if (menus == null) {
			menus = loadRateMenus();
			MyApplication.getInstance().setRateMenus(menus);
		}
		// An empty list gets no adapter and no drag listeners, so there is nothing to reorder.
		if (menus != null && menus.size() > 0) {
			dragListView.setDropListener(dropListener);
			dragListView.setRemoveListener(removeListener);
			adapter = new RateAdapter(this, menus);
			dragListView.setAdapter(adapter);
			adapter.enableEditMode();
			dragListView.cancelDrag();
		}
	}

	/**
	 * The kept list as SubmitClickListener and RateDeleteClickListener save it (ratelist_size,
	 * menuID0...); before anything is saved, the first ten currencies of RateMenuList.
	 */
	private List<RateMenuVo> loadRateMenus() {
		SharedPreferences preferences = getSharedPreferences("ratelist", Context.MODE_PRIVATE);
		List<RateMenuVo> kept = new ArrayList<RateMenuVo>();
		// A missing size reads as 0, and ids that RateMenuList does not know are skipped. For
		// example, size 3 with menuID1 unknown gives two items.
		int size = preferences.getInt("ratelist_size", 0);
		for (int i = 0; i < size; i++) {
			RateMenuVo menu = RateMenuList.getMenuBean(preferences.getString("menuID" + i, ""));
			if (menu != null) {
				kept.add(menu);
			}
		}
		if (kept.isEmpty()) {
			// subList(0, 10) needs at least ten entries in RateMenuList.menus. addAll copies those
			// elements into kept.
			kept.addAll(RateMenuList.menus.subList(0, 10));
		}
		return kept;
	}

	/**
	 * Saves the list as dragged or swiped, in the layout loadRateMenus reads.
	 */
	final void saveRateMenus() {
		SharedPreferences.Editor editor = getSharedPreferences("ratelist", Context.MODE_PRIVATE).edit();
		// Size and ids go through one editor and one commit. Keys beyond the new size stay in
		// place, but loadRateMenus reads only up to ratelist_size.
		editor.putInt("ratelist_size", menus.size());
		for (int i = 0; i < menus.size(); i++) {
			editor.putString("menuID" + i, menus.get(i).getId());
		}
		// commit writes synchronously on the calling thread and returns whether it succeeded.
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked. 1009 comes from SubmitClickListener after it stores the new
		// list in MyApplication.
		switch (resultCode) {
			case 1009 : {
				menus = MyApplication.getInstance().getRateMenus();
				adapter = new RateAdapter(activity, menus);
				this.dragListView.setAdapter(adapter);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
