/*
 * Handles the confirm button of the login-timeout (005) dialog from StockInfoLoginCallback: it
 * dismisses the dialog, then calls reset on the AppSession singleton, without the retry, username
 * and language steps of the 006 handler.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final StockInfoLoginCallback owner;

	DismissClickListener(StockInfoLoginCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		AppSession.getInstance().reset();
	}
}
