/*
 * Positive-button listener for the product-saved notice. onClick is empty, so closing is left to
 * AlertDialog's own button handling.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProCareCallback fragment;

    DismissDialogListener(ProCareCallback fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
