/*
 * Click listener for the deposit confirm button that asks the host CalculatorMainActivity to show
 * its date picker for the deposit month field within the fragment's root view.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.app.R;

/**
 * 点击一下确定，选择具体的时间的Listener
 * 
 */
final class ConfirmClickListener implements View.OnClickListener {
    final DepositFragment fragment;

    ConfirmClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.showDatePicker(R.id.deposit_month_value, fragment.rootView, fragment.activity);
    }
}
