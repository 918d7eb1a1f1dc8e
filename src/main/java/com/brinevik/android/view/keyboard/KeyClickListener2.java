package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;

final class KeyClickListener2 implements View.OnClickListener {

	KeyClickListener2(KeyBoard kb) {
		this.keyboard = kb;
	}

	final KeyBoard keyboard;

	@Override
	public void onClick(View v) {
		Button b = (Button) v;

		// a decimal point is accepted only once and never as the first character
		if (b.getText().toString().equals(".")
				&& KeyBoard.inputBuffer.indexOf(".") != -1
				|| b.getText().toString().equals(".")
				&& KeyBoard.inputBuffer.length() == 0) {
			return;
		}

		// The key's visible label is appended, so a shuffled key enters the digit it shows.
		String value = b.getText().toString();
		KeyBoard.appendInput(this.keyboard, value);
	}
}
