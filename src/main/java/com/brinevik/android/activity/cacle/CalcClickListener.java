/*
 * Recalculates with calcType 2, which also fills the schedule table and shows its layout.
 * LoanCalcFragment attaches this listener to modeViewB.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

final class CalcClickListener implements View.OnClickListener {

    final LoanCalcFragment fragment;

    CalcClickListener(LoanCalcFragment outer) {
        this.fragment = outer;
    }

    @Override
    public final void onClick(View v) {
        fragment.calcType = 2;
        LoanCalcFragment.calculate(fragment, fragment.repayMode, fragment.calcType);
    }
}
