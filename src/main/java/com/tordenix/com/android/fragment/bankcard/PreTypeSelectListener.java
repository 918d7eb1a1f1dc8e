/*
 * Applies a choice from the owner's type spinner as its typeId filter and reloads the owner's
 * data. When ignoreTypeSelection is set, one selection is swallowed and the flag is cleared
 * instead.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.entity.bankcard.BankCard;

final class PreTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final BankCardSortFragment owner;

	PreTypeSelectListener(BankCardSortFragment fragment) {
		owner = fragment;
	}

	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if (owner.ignoreTypeSelection) {
			owner.ignoreTypeSelection = false;
			return;
		}
		// The 全部 entry clears the filter. Any other position indexes getPreTypes(), so both lists
		// must line up.
		if (owner.typeNames.get(arg2).equals("全部")) {
			owner.typeId = "";
		} else {
			owner.typeId = ((BankCard) owner.areaList.getPreTypes().get(arg2)).getPAR_VALUE();
		}
		owner.loadData("", false, false);
	}

	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
