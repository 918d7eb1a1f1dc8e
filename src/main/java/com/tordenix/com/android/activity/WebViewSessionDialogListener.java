/*
 * OK handler for the "006" dialog. It dismisses the dialog, resets the session, zeroes the static
 * retryCount, blanks the username and sets language code "1". It then finishes the activity held
 * in WebViewActivity's activity field, and unlike the ErWeiMa handler it calls no restartActivity.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class WebViewSessionDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final WebViewSessionCallback callback;

	WebViewSessionDialogListener(WebViewSessionCallback sessionCallback) {
		super();
		callback = sessionCallback;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
		callback.activity.activity.finish();
	}
}
