/*
 * On every focus change of the loan amount field, whether gained or lost, points the keypad at
 * that field. It then shows a toast when the amount is below 50.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.core.MoneyFormat;
import com.brinevik.core.Toasts;

final class AmountFocusListener implements View.OnFocusChangeListener {

    final LoanCalcFragment fragment;

    AmountFocusListener(LoanCalcFragment outer) {
        this.fragment = outer;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.activity.contentFragment.setTarget(fragment.loanAmountField);
        String amountText = MoneyFormat.getTextValue(fragment.loanAmountField);
         // A non-numeric value is skipped without a warning.
         double amount;
         try {
             amount = Double.parseDouble(amountText);
         } catch (NumberFormatException e) {
             return;
         }
         // "30" gives 30.0 < 50 and shows the toast "50元起存"; "50" shows nothing.
         if (Double.valueOf(amount) < MIN_AMOUNT) {
         Toasts.showShort(fragment.activity, MIN_AMOUNT + "元起存");
         }

    }

    private static final int MIN_AMOUNT = 50;
}
