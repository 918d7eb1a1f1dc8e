/*
 * Runs when the user confirms the dialog that MsgListCallback shows for failure code 006. It
 * resets the shared AppSession, clears the retry count and username, sets language code "1", and
 * pops the back stack.
 */
package com.tordenix.com.android.fragment.msg;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    private final MsgListCallback callback;

     LogoutDialogListener(MsgListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppSession.getInstance().reset();
        AppSession.retryCount = 0;
        AppSession.getInstance().setUsername("");
        AppSession.getInstance().setLanguageCode("1");
        callback.fragment.getFragmentManager().popBackStack();
    }
}
