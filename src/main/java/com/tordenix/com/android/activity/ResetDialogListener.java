/*
 * Dialog button handler used by GestureCloseCallback. It dismisses the dialog and resets
 * AppSession, then zeroes the static retryCount, clears the username and writes a fixed language
 * code.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ResetDialogListener implements DialogInterface.OnClickListener {
	final GestureCloseCallback callback;

	ResetDialogListener(GestureCloseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
