/*
 * After each edit of the term field, trims it to at most 3 decimals and recalculates the totals
 * with calcType 1. onTextChanged does nothing here, unlike in the amount watcher.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.core.MoneyFormat;

final class TermWatcher implements TextWatcher {

    final LoanCalcFragment fragment;

    TermWatcher(LoanCalcFragment outer) {
        this.fragment = outer;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        MoneyFormat.limitDecimals(fragment.termField, 3);
        fragment.calcType = 1;
        // An emptied term counts as 0 years in calculate.
        LoanCalcFragment.calculate(fragment, fragment.repayMode, fragment.calcType);
    }
}
