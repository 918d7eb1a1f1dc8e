/*
 * Positive-button handler for the dialog LoginStatusCallback2 shows on error code 005: it
 * dismisses the dialog, then resets the shared AppSession singleton.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ClearSessionPositiveListener implements DialogInterface.OnClickListener {

	final LoginStatusCallback2 statusCallback;

	ClearSessionPositiveListener(final LoginStatusCallback2 statusCallback) {
		this.statusCallback = statusCallback;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
	}

}
