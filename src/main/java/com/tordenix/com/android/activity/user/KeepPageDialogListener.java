/*
 * "No" handler for the back-press dialog of LoginMethodSetActivity; it closes only the dialog, so
 * the page stays.
 */
package com.tordenix.com.android.activity.user;

import android.content.DialogInterface;

final class KeepPageDialogListener implements DialogInterface.OnClickListener {
	final LoginMethodSetActivity activity;

	KeepPageDialogListener(LoginMethodSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
