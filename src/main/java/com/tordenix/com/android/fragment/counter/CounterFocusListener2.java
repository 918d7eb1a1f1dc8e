/*
 * Tracks focus on the three input fields: gaining focus records the field as currentEdit and
 * blanks it for fresh typing, while losing focus hides the keyboard and validates the field.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;
import android.widget.EditText;

final class CounterFocusListener2 implements View.OnFocusChangeListener {
	
	final CounterFragment counter;
	
	CounterFocusListener2(CounterFragment counter) {
		this.counter = counter;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		EditText input = (EditText) view;
		if (hasFocus) {
			counter.currentEdit = input;
			input.setText("");
		} else {
			CounterUtils.hideKeyboard(counter.activity, input);
			counter.validateInput(input);
		}
	}
}
