/*
 * When the loan end date field is clicked, opens the activity's date picker for that field; when
 * the field's text then changes, EndDateWatcher recomputes the loan total.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class EndDateClickListener implements View.OnClickListener {
    final LoanCalculatorFragment myFragment;

    EndDateClickListener(final LoanCalculatorFragment loanCalculatorFragment) {
        myFragment = loanCalculatorFragment;
    }

    @Override
    public void onClick(final View v) {
        myFragment.activity.showDatePicker(R.id.loan_enddate, myFragment.rootView,
                myFragment.activity);
    }
}
