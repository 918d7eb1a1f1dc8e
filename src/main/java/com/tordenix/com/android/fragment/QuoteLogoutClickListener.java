/*
 * Positive-button handler for the dialog StockQuoteCallback shows on error "006". It dismisses the
 * dialog, resets AppSession, zeroes retryCount, blanks the username, sets language code "1" and
 * pops the stock information page.
 */
package com.tordenix.com.android.fragment;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;

final class QuoteLogoutClickListener implements DialogInterface.OnClickListener {
    final StockQuoteCallback callback;

    QuoteLogoutClickListener(StockQuoteCallback stockquotecallback) {
        callback = stockquotecallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        AppSession.getInstance().reset();
        // StockInformationFragment treats retryCount 0 as logged out, so later taps there open the
        // public web pages directly.
        AppSession.retryCount = 0;
        AppSession.getInstance().setUsername("");
        AppSession.getInstance().setLanguageCode("1");
        callback.stockFragment.popFragment();

    }
}
