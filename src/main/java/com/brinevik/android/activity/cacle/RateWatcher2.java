/*
 * Recomputes the loan total whenever the rate field changes. MoneyFormat.limitRate runs on the
 * rate input first, so calculateTotal reads the text as that call left it.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

import java.text.DecimalFormat;

final class RateWatcher2 implements TextWatcher {
    final LoanCalculatorFragment myFragment;

    RateWatcher2(final LoanCalculatorFragment loanCalculatorFragment) {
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
        MoneyFormat.limitRate(myFragment.rateInput);
        double number = myFragment.calculateTotal();
        String style = "0.00";
        // The "0.00" pattern always shows two decimals. A total of 10017.875 is written as
        // "10017.88" by half-even rounding, and thousands separators are added afterwards.
        DecimalFormat format = new DecimalFormat(style);
        String string = MoneyFormat.addThousandsSeparators(format.format(number));
        myFragment.setTextById(R.id.loan_total, string);
    }
}
