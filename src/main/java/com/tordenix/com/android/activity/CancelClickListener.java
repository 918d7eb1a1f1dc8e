/*
 * Negative-button handler for LoginStatusHandler's binding prompt. It only cancels the dialog and
 * leaves session state and views untouched.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelClickListener implements OnClickListener {
	final LoginStatusHandler owner;

	CancelClickListener(LoginStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
