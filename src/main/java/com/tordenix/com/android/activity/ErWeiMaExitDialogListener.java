/*
 * OK handler for the "005" dialog: closes the dialog, resets the session, finishes ErWeiMaActivity
 * and calls its restartActivity. Unlike the "006" handler it leaves retryCount, username and
 * language code unchanged.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class ErWeiMaExitDialogListener implements DialogInterface.OnClickListener {

    final ErWeiMaCallback callback;

    ErWeiMaExitDialogListener(ErWeiMaCallback erWeiMaCallback) {
        super();
        callback = erWeiMaCallback;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        AppSession.getInstance().reset();
        callback.activity.finish();
        callback.activity.restartActivity();
    }
}
