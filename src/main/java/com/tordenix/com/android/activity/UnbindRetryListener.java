/*
 * Button handler for UnbindCallback's logged-out alert (binding mark "1"): it dismisses the dialog
 * and clears session state with the same steps as UnbindResetListener.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class UnbindRetryListener implements DialogInterface.OnClickListener
{
	final UnbindCallback parent;

	UnbindRetryListener(UnbindCallback unbindCallback) {
		this.parent = unbindCallback;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		AppSession.getInstance().reset();
		// Because retryCount is static, zeroing it re-enables the mark "0" navigation in the login
		// callbacks.
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
	}
}
