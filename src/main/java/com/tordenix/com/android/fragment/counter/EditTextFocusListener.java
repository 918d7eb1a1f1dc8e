/*
 * Tracks focus on the calculator's input fields. When a field gains focus, it is recorded and
 * emptied. When it loses focus, the keyboard is hidden and clampInput refills it.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;
import android.widget.EditText;

final class EditTextFocusListener implements View.OnFocusChangeListener {

	final DingqiCounterFragment fragment;
	
	EditTextFocusListener(DingqiCounterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final EditText editText = (EditText) v;
		if (hasFocus) {
			fragment.focusedEdit = editText;
			// An emptied field left without typing is refilled by clampInput: the amount goes to
			// its minimum, the month to 1 and the rate to "1.00".
			editText.setText("");
		} else {
			CounterUtils.hideKeyboard(fragment.activity, editText);
			fragment.clampInput(editText);
		}
	}
}
