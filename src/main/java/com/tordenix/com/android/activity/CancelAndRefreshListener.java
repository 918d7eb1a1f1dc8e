/*
 * Positive-button handler for LoginStatusHandler's binding prompt: it cancels the dialog, then has
 * the main activity redraw its login view.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelAndRefreshListener implements OnClickListener {
	final LoginStatusHandler owner;

	CancelAndRefreshListener(LoginStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.activity.updateLoginView();
	}
}
