/*
 * Runs on every focus change of the deposit amount field, on gaining focus and on losing it,
 * because hasFocus is ignored. It points the shared keypad at the amount input, then checks the
 * entered amount against the minimum.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.core.MoneyFormat;
import com.brinevik.core.Toasts;

final class DepositFocusListener implements View.OnFocusChangeListener {
    final FixedDepositFragment fragment;

    DepositFocusListener(final FixedDepositFragment fixedDepositFragment) {
        fragment = fixedDepositFragment;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The keypad is retargeted before parsing, so it still happens when the parse fails and
        // the method returns early.
        fragment.activity.contentFragment.setTarget(fragment.amountInput);
        // Warns when the amount is under 5. A non-numeric value is skipped without a warning.
        double amount;
        try {
            amount = Double.parseDouble(MoneyFormat
                    .getTextValue(fragment.amountInput));
        } catch (NumberFormatException e) {
            return;
        }
        if (amount < 5) {
            Toasts.showReplacing(fragment.activity, "5元起存");
        }
    }
}
