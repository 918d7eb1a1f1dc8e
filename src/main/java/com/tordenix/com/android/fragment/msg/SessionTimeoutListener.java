/*
 * Runs when the user confirms the dialog that MsgListCallback shows for code 005. It resets
 * AppSession and pops the back stack, and unlike LogoutDialogListener it keeps the username, retry
 * count and language code.
 */
package com.tordenix.com.android.fragment.msg;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class SessionTimeoutListener implements DialogInterface.OnClickListener {
    private final MsgListCallback callback;

     SessionTimeoutListener(MsgListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppSession.getInstance().reset();
        callback.fragment.getFragmentManager().popBackStack();
    }
}
