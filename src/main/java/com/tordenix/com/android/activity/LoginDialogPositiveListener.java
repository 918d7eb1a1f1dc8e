/*
 * Positive-button handler for the login prompt shown by LoginStatusCallback2. It dismisses the
 * dialog and starts either LockActivity or LoginBindActivity for a result with request code 1028.
 * The same code is also passed as the "request" extra. The target comes from the session token
 * when that token is non-empty, and otherwise from the gesture flag of the Login captured at
 * construction.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;

import org.apache.commons.lang.StringUtils;

final class LoginDialogPositiveListener implements DialogInterface.OnClickListener {

    final LoginStatusCallback2 statusCallback;

    /**
     * The Login response that raised the dialog; only its gesture flag is read, and only when the
     * session has no token.
     */
    private final Login login;

    LoginDialogPositiveListener(final LoginStatusCallback2 statusCallback,
            final Login login) {
        this.statusCallback = statusCallback;
        this.login = login;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (!(AppSession.getInstance().getToken() == null || StringUtils
                .equals(AppSession.getInstance().getToken(), ""))) {
            // Token "1" goes to LockActivity and "2" to LoginBindActivity with method 1; any other
            // non-empty token starts nothing, and the gesture flag is then not checked either.
            if (AppSession.getInstance().getToken().equals("1")) {
                final Intent it = new Intent(statusCallback.activity.activity,
                        LockActivity.class);
                it.putExtra("request", 1028);
                statusCallback.activity.activity.startActivityForResult(it, 1028);
            } else if (AppSession.getInstance().getToken().equals("2")) {
                final Intent it = new Intent(statusCallback.activity.activity,
                        LoginBindActivity.class);
                it.putExtra("request", 1028);
                it.putExtra("method", 1);
                statusCallback.activity.activity.startActivityForResult(it, 1028);
            }
        } else {
            if (login.getGESTURE().equals("1")) {
                final Intent it = new Intent(statusCallback.activity.activity,
                        LockActivity.class);
                it.putExtra("request", 1028);
                statusCallback.activity.activity.startActivityForResult(it, 1028);
            } else if (login.getGESTURE().equals("2")) {
                final Intent it = new Intent(statusCallback.activity.activity,
                        LoginBindActivity.class);
                it.putExtra("request", 1028);
                it.putExtra("method", 1);
                statusCallback.activity.activity.startActivityForResult(it, 1028);
            }
        }
    }
}
