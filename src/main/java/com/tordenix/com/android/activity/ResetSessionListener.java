/*
 * OK-button handler for BindStatusCallback's "006" failure notice. It dismisses the dialog, resets
 * AppSession, zeroes the static retryCount, blanks the username and sets the language code to "1".
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tordenix.com.android.application.AppSession;

final class ResetSessionListener implements OnClickListener {
	final BindStatusCallback owner;

	ResetSessionListener(BindStatusCallback owner) {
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
