/*
 * Recomputes the loan total when the start date text changes, because the interest in
 * calculateTotal depends on the day count between the start and end dates.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

import java.text.DecimalFormat;

final class StartDateWatcher implements TextWatcher {
    final LoanCalculatorFragment myFragment;

    StartDateWatcher(final LoanCalculatorFragment loanCalculatorFragment) {
        myFragment = loanCalculatorFragment;
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // A start date on or after the end date makes the day count 0, so the total shown is just
        // the principal.
        double number = myFragment.calculateTotal();
        String style = "0.00";
        DecimalFormat format = new DecimalFormat(style);
        String string = MoneyFormat.addThousandsSeparators(format.format(number));
        myFragment.setTextById(R.id.loan_total, string);
    }
}
