/*
 * Finishes the splash activity when the user confirms the dialog shown after device login fails.
 */
package com.tordenix.com.android.activity.guide;

import android.content.DialogInterface;

final class LoginExitListener implements DialogInterface.OnClickListener {
    final LoginCallback callback;

    LoginExitListener(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.activity.finish();
    }
}
