/*
 * Keeps the loan amount field to at most 10 decimals on each edit, then recalculates the totals
 * with calcType 1, so typing never refills the schedule table.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.core.MoneyFormat;

final class AmountWatcher implements TextWatcher {

    final LoanCalcFragment fragment;

    AmountWatcher(LoanCalcFragment outer) {
        this.fragment = outer;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        MoneyFormat.limitDecimals(fragment.loanAmountField, 10);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        MoneyFormat.limitDecimals(fragment.loanAmountField, 10);
        // An emptied field makes calculate show the enter-amount dialog.
        fragment.calcType = 1;
        LoanCalcFragment.calculate(fragment, fragment.repayMode, fragment.calcType);
    }
}
