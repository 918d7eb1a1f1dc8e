/*
 * Keeps a decimal amount field within 10 integer digits and 4 decimal places by editing the
 * Editable after each change, then has the owning RateCalculatorFragment recompute through
 * calculateAmount with its current price and both amount inputs. Each afterTextChanged pass fixes
 * at most one problem and returns. Editing the Editable fires the watcher again, so any remaining
 * problem is handled on the next pass.
 */
package com.tordenix.com.android.fragment.rate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文字监听
 * 
 */
final class DecimalInputWatcher implements TextWatcher {
	private final int decimalPlaces;// 小数精度
	private final int maxIntegerDigits;// 整数最大长度
	private final int fieldId;// 获取焦点输入框
	/**
	 * Fragment that supplies the price and the buy and sell inputs passed to every recalculation.
	 */
	final RateCalculatorFragment owner;

	/**
	 * The limits are fixed at 4 decimals and 10 integer digits, and editTextId is handed to
	 * calculateAmount unchanged.
	 */
	DecimalInputWatcher(RateCalculatorFragment ratecalculatorfragment,
			int editTextId) {
		owner = ratecalculatorfragment;

		decimalPlaces = 4;
		maxIntegerDigits = 10;
		fieldId = editTextId;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String str = editable.toString();
		int dotIndex = str.indexOf(".");
		// A leading dot gets a zero in front, so ".5" becomes "0.5".
		if (str.length() > 0 && str.charAt(0) == '.') {
			editable.delete(0, 1);
			editable.insert(0, "0.");
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
			return;
		} else if (str.length() >= 2 && str.charAt(0) == '0'
				&& str.charAt(1) != '.') {
			// Removes the character after a leading zero, so "05" becomes "0", while "0." is kept.
			editable.delete(1, 2);
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
			return;
		} else if (dotIndex != str.lastIndexOf(".")) {
			// A second dot and everything after it are cut, so "1.2.3" becomes "1.2".
			editable.delete(str.lastIndexOf("."), str.length());
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
			return;
		} else if (str.contains(".")
				&& (str.length() - (dotIndex + 1)) > decimalPlaces) {
			// Removes only the fifth decimal digit: for "1.23456", dotIndex is 1, so delete(6, 7)
			// leaves "1.2345".
			editable.delete((decimalPlaces + 1) + dotIndex, (dotIndex + 2)
					+ decimalPlaces);
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
			return;
		} else if (dotIndex <= 0) {
			if (str.length() <= maxIntegerDigits) {
				RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
						owner.buyInInput, owner.sellOutInput);
				return;
			} else {
				// Drops the eleventh character, so an 11-digit entry is cut back to 10 digits.
				editable.delete(maxIntegerDigits, maxIntegerDigits + 1);
				RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
						owner.buyInInput, owner.sellOutInput);
				return;
			}
		} else if (dotIndex > maxIntegerDigits) {
			// The integer part before the dot is cut to 10 digits: with dotIndex 12, characters 10
			// and 11 are removed.
			editable.delete(maxIntegerDigits, dotIndex);
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
		} else {
			RateCalculatorFragment.calculateAmount(owner, fieldId, owner.currentPrice,
					owner.buyInInput, owner.sellOutInput);
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
		if (owner.calculating) {

		}

	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}
