/*
 * After loginOut.do replies, shows the failed login's server message in a dialog. Confirming the
 * dialog runs LoginOutDialogListener, which resets the session and closes the lock screen.
 */
package com.tordenix.com.android.activity.lock;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;

final class LoginOutCallback extends JsonResponseHandler {

    final LockActivity lockActivity;

    /**
     * The message from the failed login, not from the logout reply.
     */
    private final String message;

    LoginOutCallback(LockActivity lockActivity, Class class1, String s) {
        super(class1);
        this.lockActivity = lockActivity;
        message = s;
    }

    @Override
    public final void onSuccess(Object obj) {
        (new AlertDialog.Builder(lockActivity.activity)).setTitle(lockActivity.getResources()
                .getString(R.string.MainActivity_wenxintishi)).setMessage(message).setPositiveButton(
                R.string.RateAddActivity_queding, new LoginOutDialogListener(this)).show();
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        // A failed logout shows the same dialog, so the user still reaches the reset path.
        onSuccess(null);
    }
}
