/*
 * Handles the confirm button of the logged-out notice that LoginBindCallback shows for bind mark
 * "1" when the language code is not "1". It dismisses the dialog, resets AppSession, zeroes
 * retryCount, empties the username and sets language code "1".
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ResetSessionClickListener implements DialogInterface.OnClickListener {
	final LoginBindCallback owner;

	ResetSessionClickListener(LoginBindCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
