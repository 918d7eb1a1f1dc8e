/*
 * Recomputes the loan total each time the amount field changes. It applies
 * MoneyFormat.limitDecimals to the amount input, asks LoanCalculatorFragment.calculateTotal for
 * principal plus interest, and writes the result into loan_total with two decimals and thousands
 * separators.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

import java.text.DecimalFormat;

final class AmountWatcher2 implements TextWatcher {
    final LoanCalculatorFragment myFragment;

    AmountWatcher2(final LoanCalculatorFragment loanCalculatorFragment) {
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
        MoneyFormat.limitDecimals(myFragment.amountInput, 10);
        double number = myFragment.calculateTotal();
        String style = "0.00";
        // DecimalFormat rounds half-even by default, so a total of 10000.5958 becomes "10000.60"
        // before the separators are added.
        DecimalFormat format = new DecimalFormat(style);
        String string = MoneyFormat.addThousandsSeparators(format.format(number));
        myFragment.setTextById(R.id.loan_total, string);
    }

}
