/*
 * When the logout dialog is confirmed, it clears AppSession, sets retryCount to 0 and the language
 * code to "1", then finishes the lock screen.
 */
package com.tordenix.com.android.activity.lock;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class LoginOutDialogListener implements DialogInterface.OnClickListener {

    final LoginOutCallback callback;

    LoginOutDialogListener(LoginOutCallback loginOutCallback) {
        callback = loginOutCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSession.getInstance().reset();
        AppSession.getInstance().retryCount = 0;
        AppSession.getInstance().setLanguageCode("1");
        // The activity is reached through the callback, which keeps the LockActivity reference.
        callback.lockActivity.finish();
    }
}
