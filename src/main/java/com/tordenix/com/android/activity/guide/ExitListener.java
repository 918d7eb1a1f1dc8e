/*
 * Finishes the splash activity when the user confirms the dialog shown after a failed version
 * check.
 */
package com.tordenix.com.android.activity.guide;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback callback;

    ExitListener(VersionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.activity.finish();
    }
}
