/*
 * Merges the currencies checked in RateAddActivity into a copy of the shared rate list. When the
 * result has at most ten entries, it stores the list in MyApplication and the "ratelist"
 * preferences, returns 1009 and closes. Checked entries are matched to menuList by index and
 * skipped when already present. An entry whose menu id is "RMB" is replaced by the entries with
 * ids 1014 and 1015. Over ten entries, an alert is shown and nothing is saved.
 */
package com.tordenix.com.android.activity.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.rate.RateMenuList;
import com.tordenix.com.android.entity.rate.RateMenuVo;

import java.util.ArrayList;
import java.util.List;

final class SubmitClickListener implements View.OnClickListener {
	final RateAddActivity activity;

	SubmitClickListener(RateAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.adapter != null) {
			ArrayList<Boolean> checkedStates = activity.adapter.getCheckedStates();
			// 用于添加到单例类里面的数据的集合
			final List<RateMenuVo> menus = new ArrayList<RateMenuVo>();
			// The shared list is copied first, so it stays untouched if the limit check below
			// fails.
			if (MyApplication.getInstance().getRateMenus() != null
					&& MyApplication.getInstance().getRateMenus().size() > 0) {
				int rateSize = MyApplication.getInstance().getRateMenus().size();
				for (int rateI = 0; rateI < rateSize; rateI++) {
					menus.add(MyApplication.getInstance().getRateMenus().get(rateI));
				}
			}
			if (checkedStates != null && checkedStates.size() > 0) {
				int size = checkedStates.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						if (checkedStates.get(i)) {
							// Checked index i refers to activity.menuList.get(i), so checkedStates
							// must follow menuList's order.
							if (!menus.contains(activity.menuList.get(i))) {
								// For example, if 1014 is already shown, checking the "RMB" entry
								// adds only 1015 and grows the list by one.
								if ("RMB".equals(activity.menuList.get(i).getMenuId())) {
									if (!menus.contains(RateMenuList.getMenuBean("1014"))) {
										menus.add(RateMenuList.getMenuBean("1014"));
									}
									if (!menus.contains(RateMenuList.getMenuBean("1015"))) {
										menus.add(RateMenuList.getMenuBean("1015"));
									}
								} else {
									menus.add(activity.menuList.get(i));
								}
							}
						}
					}
				}
			}
			// For example, eight shown plus three checked gives eleven, so the alert appears. An
			// "RMB" entry can count as two.
			if (menus.size() <= 10) {
				MyApplication.getInstance().setRateMenus(menus);
				// 设置列表的排序(列表的排序到sharePerfences中) 设置为持久化
				SharedPreferences rateListSharedPreferences = activity.getSharedPreferences("ratelist",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = rateListSharedPreferences.edit();
				int size = MyApplication.getInstance().getRateMenus().size();
				editor.putInt("ratelist_size", size);
				for (int i = 0; i < size; i++) {
					// Keys are overwritten in the same editor, and only indices below the new size
					// are touched.
					editor.remove("menuID" + i);
					editor.putString("menuID" + i, MyApplication.getInstance().getRateMenus().get(i).getId());
				}
				editor.commit();
				// RateShowActivity.onActivityResult reacts to 1009 by rebuilding its adapter from
				// MyApplication.
				activity.setResult(1009);
				activity.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.MainActivity_wenxintishi);
				builder.setMessage(R.string.RateAddActivity_zuiduotianjiashizhongbizhong);
				builder.setPositiveButton(R.string.RateAddActivity_queding, new DismissDialogListener(activity));
				builder.show();
			}
		}
	}
}
