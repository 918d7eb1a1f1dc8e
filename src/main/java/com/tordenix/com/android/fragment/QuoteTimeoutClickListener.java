/*
 * Positive-button handler for the dialog StockQuoteCallback shows on error "005". It dismisses the
 * dialog, resets AppSession and pops the stock information page, without itself touching
 * retryCount, username or language code.
 */
package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class QuoteTimeoutClickListener implements DialogInterface.OnClickListener {
    final StockQuoteCallback callback;

    QuoteTimeoutClickListener(StockQuoteCallback stockquotecallback) {
        callback = stockquotecallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

        dialoginterface.dismiss();
        AppSession.getInstance().reset();
        callback.stockFragment.popFragment();
    }
}
