/*
 * OK-button handler for LoginStatusCallback's notice: the session is cleared before the dialog
 * shows, so clicking does nothing further.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoopClickListener implements OnClickListener {
	final LoginStatusCallback owner;

	NoopClickListener(LoginStatusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
