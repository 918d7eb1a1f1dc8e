/*
 * When the loan start date field is clicked, opens the activity's date picker for that field. A
 * change to the field's text is then picked up by StartDateWatcher, which recomputes the total.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class StartDateClickListener implements View.OnClickListener {

    final LoanCalculatorFragment myFragment;

    StartDateClickListener(final LoanCalculatorFragment loanCalculatorFragment) {
        myFragment = loanCalculatorFragment;
    }

    @Override
    public void onClick(final View v) {
        myFragment.activity.showDatePicker(R.id.loan_startdate, myFragment.rootView,
                myFragment.activity);
    }
}
