/*
 * Handles the confirm button of the logged-out (006) dialog from StockInfoLoginCallback. It
 * dismisses, resets AppSession, sets retryCount to 0, empties the username and sets language code
 * "1", so later checks no longer see retryCount 1.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ResetSessionStockClickListener implements DialogInterface.OnClickListener {
	final StockInfoLoginCallback owner;

	ResetSessionStockClickListener(StockInfoLoginCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
