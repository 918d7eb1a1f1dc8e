/*
 * Back-arrow handler for the binding screen: it hides the soft keyboard, returns result code 205
 * with the launching intent as data, and finishes the activity.
 */
package com.tordenix.com.android.activity.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginBindCloseListener implements View.OnClickListener {

	final LoginBindActivity activity;

	LoginBindCloseListener(LoginBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) activity.currentActivity
				.getSystemService("input_method")).hideSoftInputFromWindow(
				activity.accountEdit.getWindowToken(), 0);
		activity.setResult(205,
				activity.getIntent());
		activity.finish();
	}
}
