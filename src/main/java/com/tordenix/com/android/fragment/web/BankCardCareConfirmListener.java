/*
 * Positive-button listener for the follow notice. It keeps its callback but does nothing on click,
 * so AlertDialog closes the dialog itself.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

final class BankCardCareConfirmListener implements DialogInterface.OnClickListener {
    final BankCardCareCallback fragment;

    BankCardCareConfirmListener(final BankCardCareCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
