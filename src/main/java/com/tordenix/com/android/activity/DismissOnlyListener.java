/*
 * OK-button handler for LoginStatusHandler's "005" failure notice. It dismisses the dialog and
 * calls reset on AppSession, but does not touch retryCount, username or language code.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tordenix.com.android.application.AppSession;

final class DismissOnlyListener implements OnClickListener {
	final LoginStatusHandler owner;

	DismissOnlyListener(LoginStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
	}
}
