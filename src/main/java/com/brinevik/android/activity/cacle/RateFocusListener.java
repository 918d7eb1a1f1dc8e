/*
 * When the rate field loses focus, replaces a value starting with '.' by "0". The empty check
 * comes first so that charAt(0) is never called on an empty string. It runs after the keypad's
 * focus listener.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

final class RateFocusListener implements View.OnFocusChangeListener {

    final LoanCalcFragment fragment;

    RateFocusListener(LoanCalcFragment loanCalcFragment) {
        this.fragment = loanCalcFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String rate = fragment.rateField.getText().toString();
            if ((!"".equals(rate)) && rate.charAt(0) == '.') {
                fragment.rateField.setText(0 + "");
            }
        }
    }
}
