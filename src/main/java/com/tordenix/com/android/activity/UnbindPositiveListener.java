/*
 * Handler for the code-006 dialog in LoginStatusCallback2. It dismisses the dialog and resets
 * AppSession, then sets retryCount to 0, an empty username and language code "1", overriding
 * whatever reset left.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class UnbindPositiveListener implements DialogInterface.OnClickListener {

	final LoginStatusCallback2 statusCallback;

	UnbindPositiveListener(final LoginStatusCallback2 statusCallback) {
		this.statusCallback = statusCallback;

	}

	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
