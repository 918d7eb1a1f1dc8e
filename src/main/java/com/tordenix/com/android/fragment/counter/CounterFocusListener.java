/*
 * When an input gains focus, it is recorded as the fragment's focusedField and emptied for fresh
 * typing. When it loses focus, the keyboard is hidden and the value is clamped and recalculated
 * through validateInput.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;
import android.widget.EditText;

final class CounterFocusListener  implements android.view.View.OnFocusChangeListener {

	final MortgageCounterFragment owner;

	CounterFocusListener(MortgageCounterFragment mortgagecounterfragment) {
		owner = mortgagecounterfragment;
	}

	@Override
	public final void onFocusChange(View view, boolean bool) {
		EditText editText;
		editText = (EditText) view;
		if (bool){
			owner.focusedField = editText;
			editText.setText("");
		}else{
			CounterUtils.hideKeyboard(owner.activity, editText);
			owner.validateInput(editText);
		}
	}

}
