/*
 * Handles the confirm button of the logged-out (006) dialog from LoginBindCallback: after
 * dismissing, it resets AppSession, sets the static retryCount to 0, clears the username and sets
 * language code "1".
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ResetSessionAltClickListener implements DialogInterface.OnClickListener {
	final LoginBindCallback owner;

	ResetSessionAltClickListener(LoginBindCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
