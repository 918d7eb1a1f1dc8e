/*
 * Dialog button handler that closes its dialog and then resets the shared AppSession;
 * GestureCloseCallback attaches it to one of its two error dialogs.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final GestureCloseCallback callback;

	DismissDialogListener(GestureCloseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
	}
}
