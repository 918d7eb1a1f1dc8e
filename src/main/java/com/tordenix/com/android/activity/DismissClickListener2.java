/*
 * Dialog button handler whose onClick only dismisses the dialog, leaving the stored MainActivity
 * and all app state unchanged.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener2(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
