/*
 * Positive-button handler for the dialog StockMenuCallback shows on error "005". It dismisses the
 * dialog, resets AppSession and pops the stock information page, without itself touching
 * retryCount, username or language code.
 */
package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class LoginTimeoutClickListener implements DialogInterface.OnClickListener {

    final StockMenuCallback callback;

    LoginTimeoutClickListener(StockMenuCallback stockmenucallback) {
        callback = stockmenucallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

        dialoginterface.dismiss();
        AppSession.getInstance().reset();
        callback.stockFragment.popFragment();
    }
}
