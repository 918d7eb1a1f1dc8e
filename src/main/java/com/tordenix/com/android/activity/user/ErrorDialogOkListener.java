/*
 * OK handler for the dialog LoginCallback shows on error code "003": it resets AppSession, zeroes
 * the retry count, clears the stored username, sets the language code to "1" and closes the login
 * screen.
 */
package com.tordenix.com.android.activity.user;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ErrorDialogOkListener
        implements android.content.DialogInterface.OnClickListener {

    final LoginCallback callback;

    ErrorDialogOkListener(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSession.getInstance().reset();
        AppSession.retryCount = 0;
        AppSession.getInstance().setUsername("");
        AppSession.getInstance().setLanguageCode("1");
        callback.submitListener.activity.finish();
    }
}
