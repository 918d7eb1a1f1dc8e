/*
 * Button handler for UnbindCallback's "006" failure alert: it closes the dialog, resets
 * AppSession, zeroes the static retryCount, blanks the username and sets the language code to "1".
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class UnbindResetListener implements DialogInterface.OnClickListener
{
	final UnbindCallback parent;

	UnbindResetListener(UnbindCallback unbindCallback) {
		this.parent = unbindCallback;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
