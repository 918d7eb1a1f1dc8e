/*
 * Handles the confirm button of the login-timeout (005) dialog from LoginBindCallback: it
 * dismisses the dialog and calls reset on AppSession, without the retry, username and language
 * steps of the 006 handler.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class SessionDismissClickListener implements DialogInterface.OnClickListener {
	final LoginBindCallback owner;

	SessionDismissClickListener(LoginBindCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		AppSession.getInstance().reset();
	}
}
