/*
 * Applies MoneyFormat.limitRate to the rate field as the text changes. It never recalculates, so a
 * rate edit shows in the totals only at the next amount or term edit or schedule click.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.core.MoneyFormat;

final class RateWatcher implements TextWatcher {

    final LoanCalcFragment fragment;

    RateWatcher(LoanCalcFragment loanCalcFragment) {
        this.fragment = loanCalcFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        MoneyFormat.limitRate(fragment.rateField);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
