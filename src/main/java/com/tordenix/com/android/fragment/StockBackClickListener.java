/*
 * Forwards clicks on the back button to StockInformationFragment.handleBack, which clears the
 * title and pops the page; the result is discarded.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

final class StockBackClickListener implements View.OnClickListener {

    final StockInformationFragment fragment;

    StockBackClickListener(StockInformationFragment stockinformationfragment) {
        fragment = stockinformationfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBack();
    }
}
