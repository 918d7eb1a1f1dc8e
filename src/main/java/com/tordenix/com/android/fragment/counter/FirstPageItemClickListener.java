/*
 * Opens one calculator page for each menu row, chosen by the clicked view's id.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;

import com.tordenix.com.R;

public final class FirstPageItemClickListener implements View.OnClickListener {

	final FirstPageFragment fragment;

	public FirstPageItemClickListener(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 零存整付计算器
		if (v.getId() == R.id.fragment_counter_firstpage_rel_01) {
			// A fresh fragment is made on every click, so calculator values are not kept between
			// visits.
			CounterFragment cal = new CounterFragment();
			fragment.switchFragment(cal);
		}
		// 定期存款
		if (v.getId() == R.id.fragment_counter_firstpage_rel_02) {
			DingqiCounterFragment dq = new DingqiCounterFragment();
			fragment.switchFragment(dq);
		}
		// 按揭
		if (v.getId() == R.id.fragment_counter_firstpage_rel_03) {
			MortgageCounterFragment home = new MortgageCounterFragment();
			fragment.switchFragment(home);
		}
	}

}
