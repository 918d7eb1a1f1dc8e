/*
 * OK handler for the "006" dialog: besides the session reset, it zeroes retryCount, blanks the
 * username and sets language code "1", then finishes ErWeiMaActivity and calls restartActivity.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ErWeiMaLogoutDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final ErWeiMaCallback callback;

	ErWeiMaLogoutDialogListener(ErWeiMaCallback errweimacallback) {
		super();
		callback = errweimacallback;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		AppSession.getInstance().reset();
		// retryCount is static, so zeroing it here is seen by the login callbacks' retryCount == 1
		// checks.
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
		callback.activity.finish();
		callback.activity.restartActivity();
	}
}
