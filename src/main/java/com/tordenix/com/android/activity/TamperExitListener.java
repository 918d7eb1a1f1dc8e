/*
 * Button handler for TamperDialogCallback's warning dialog; onClick finishes the MainActivity held
 * by that callback and changes nothing else.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class TamperExitListener implements DialogInterface.OnClickListener {

    final TamperDialogCallback callback;

    TamperExitListener(final TamperDialogCallback callback) {
        this.callback = callback;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        callback.activity.finish();
    }
}
