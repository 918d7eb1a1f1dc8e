/*
 * OK-button handler for LoginStatusHandler's "1"-mark notice. It dismisses the dialog, resets the
 * AppSession singleton, sets the static retryCount to 0, blanks the username and sets the language
 * code to "1".
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tordenix.com.android.application.AppSession;

final class ClearSessionListener implements OnClickListener {
	final LoginStatusHandler owner;

	ClearSessionListener(LoginStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
