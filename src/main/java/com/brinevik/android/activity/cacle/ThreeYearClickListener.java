/*
 * Handles a click on the three-year term label. It stores 3 in FixedDepositFragment.selectedTerm,
 * grays all three term labels, then highlights the label matching the stored term and writes its
 * preset rate into the rate field.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class ThreeYearClickListener implements View.OnClickListener {
	final FixedDepositFragment fragment;

	ThreeYearClickListener(final FixedDepositFragment fixedDepositFragment) {
		fragment = fixedDepositFragment;
	}

	@Override
	public void onClick(final View v) {
		// 存期3年
		fragment.selectedTerm = 3;
		// selectedTerm is now 3, which the deposit watchers turn into 3 * 12 = 36 months.
		fragment.oneYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		fragment.threeYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		fragment.fiveYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		if (fragment.selectedTerm == fragment.oneYearTerm) {
			fragment.oneYearLabel.setTextColor(fragment.getResources().getColor(
					R.color.red_light));
			fragment.setTextById(R.id.EdtDepositRate, "3.135");
		} else if (fragment.selectedTerm == 3) {
			// This literal-3 branch is the one taken. Setting "3.355" fires DepositRateWatcher,
			// which refreshes both deposit results.
			fragment.threeYearLabel.setTextColor(fragment.getResources().getColor(
					R.color.red_light));
			fragment.setTextById(R.id.EdtDepositRate, "3.355");
		} else if (fragment.selectedTerm == 5) {
			fragment.fiveYearLabel.setTextColor(fragment.getResources().getColor(
					R.color.red_light));
			fragment.setTextById(R.id.EdtDepositRate, "3.575");
		}
	}
}
