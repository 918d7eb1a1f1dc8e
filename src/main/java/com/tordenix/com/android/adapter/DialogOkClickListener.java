/*
 * Handles the positive button of the alert shown by RateDeleteClickListener; a tap only dismisses
 * the dialog and leaves the rate list unchanged.
 */
package com.tordenix.com.android.adapter;

import android.content.DialogInterface;

final class DialogOkClickListener implements DialogInterface.OnClickListener {
    final RateDeleteClickListener rateListener;

    DialogOkClickListener(
            RateDeleteClickListener rateDeleteClickListener) {
        super();
        this.rateListener = rateDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
