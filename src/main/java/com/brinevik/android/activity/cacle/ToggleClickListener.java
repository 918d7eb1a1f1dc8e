/*
 * Switches LoanCalcFragment's repayment mode from two toggle buttons. The clicked button gets the
 * open background and the other the closed one, repayMode becomes 2 or 1, calcType is set to 1,
 * and the static calculate method runs with those values.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

/**
 * 2 开启  1 关闭
 */
final class ToggleClickListener implements View.OnClickListener {
	final LoanCalcFragment fragment;

	ToggleClickListener(LoanCalcFragment loanCalcFragment) {
		fragment = loanCalcFragment;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.ToggleButton_Plus) {
			fragment.plusButton.setBackgroundResource(R.drawable.togglebutton_open);
			fragment.minusButton.setBackgroundResource(R.drawable.togglebutton_close);
			fragment.repayMode = 2;
			fragment.calcType = 1;

		} else if (v.getId() == R.id.ToggleButton_Minus) {
			fragment.plusButton.setBackgroundResource(R.drawable.togglebutton_close);
			fragment.minusButton.setBackgroundResource(R.drawable.togglebutton_open);
			fragment.repayMode = 1;
			fragment.calcType = 1;
		}
		// This runs for any view carrying this listener, so a click on another id recalculates
		// with the current repayMode and calcType.
		LoanCalcFragment.calculate(fragment, fragment.repayMode, fragment.calcType);
	}
}
