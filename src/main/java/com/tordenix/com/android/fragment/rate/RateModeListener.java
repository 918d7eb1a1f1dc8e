/*
 * Handles the cash or remittance rate radio group. It hides the keyboard, sets owner.rateType to
 * "1" for the cash button or "2" for the remittance button, then calls refreshCalculation before
 * convertAmount. Any other checked id only hides the keyboard.
 */
package com.tordenix.com.android.fragment.rate;

import android.widget.RadioGroup;

/**
 * 监听：选择汇率类型（现钞、现汇）
 * 
 */
final class RateModeListener implements RadioGroup.OnCheckedChangeListener {
	final RateCalculatorFragment owner;

	RateModeListener(RateCalculatorFragment ratecalculatorfragment) {
		owner = ratecalculatorfragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RateCalculatorFragment.hideKeyboard(owner.activity);
		if (checkedId == owner.cashRateButton.getId()) {
			owner.rateType = "1";
			owner.refreshCalculation();
			owner.convertAmount(owner.currentPrice, owner.buyInInput,
					owner.sellOutInput);
		} else if (checkedId == owner.remitRateButton.getId()) {
			owner.rateType = "2";
			owner.refreshCalculation();
			owner.convertAmount(owner.currentPrice, owner.buyInInput,
					owner.sellOutInput);
		}
	}
}
