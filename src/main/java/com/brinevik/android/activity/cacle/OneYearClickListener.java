/*
 * Handles a click on the one-year term label. It sets FixedDepositFragment.selectedTerm to
 * oneYearTerm, grays all three term labels, then highlights the label for the stored term and
 * writes that term's preset rate into EdtDepositRate.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class OneYearClickListener implements View.OnClickListener {
	final FixedDepositFragment fragment;

	OneYearClickListener(final FixedDepositFragment fixedDepositFragment) {
		fragment = fixedDepositFragment;
	}

	@Override
	public void onClick(final View v) {
		// oneYearTerm is 1, so after this click the deposit watchers use 12 months.
		fragment.selectedTerm = fragment.oneYearTerm;
		fragment.oneYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		fragment.threeYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		fragment.fiveYearLabel.setTextColor(fragment.getResources().getColor(
				R.color.font_gray));
		// 存期（年）：1、3、5
		if (fragment.selectedTerm == fragment.oneYearTerm) {
			fragment.oneYearLabel.setTextColor(fragment.getResources().getColor(
					R.color.red_light));
			// Setting the rate text fires DepositRateWatcher, so both deposit results refresh with
			// 3.135 as the rate.
			fragment.setTextById(R.id.EdtDepositRate, "3.135");
		} else if (fragment.selectedTerm == 3) {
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
