/*
 * Applies a choice from the owner's area spinner as its areaId filter and reloads the owner's
 * data. When ignoreAreaSelection is set, one selection is swallowed and the flag is cleared
 * instead.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.entity.bankcard.BankCard;

final class AreaSelectListener implements AdapterView.OnItemSelectedListener {

	final BankCardSortFragment owner;

	AreaSelectListener(BankCardSortFragment fragment) {
		owner = fragment;
	}

	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if (owner.ignoreAreaSelection) {
			owner.ignoreAreaSelection = false;
			return;
		}
		// The 全部 entry clears the filter. Any other position indexes getAreas() directly, so both
		// lists must line up.
		if ("全部".equals(owner.areaNames.get(arg2))) {
			owner.areaId = "";
		} else {
			owner.areaId = ((BankCard) owner.areaList.getAreas().get(arg2)).getPAR_VALUE();
		}
		owner.loadData("", false, false);
	}

	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
