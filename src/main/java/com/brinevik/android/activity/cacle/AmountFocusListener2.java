/*
 * Focus listener for the deposit amount field. On each focus change it points the activity's
 * content fragment at that field, then parses the field's value and shows a short toast when the
 * amount is under 50.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.core.MoneyFormat;
import com.brinevik.core.Toasts;

/**
 * 对于金额输入框焦点变化，进行校验
 *
 */
final class AmountFocusListener2 implements View.OnFocusChangeListener {
    final DepositFragment fragment;

    AmountFocusListener2(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.fragment.activity.contentFragment.setTarget(this.fragment.amountEdit);
        // 判断输入的金额
        double d;
        String value = MoneyFormat.getTextValue(this.fragment.amountEdit);
        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return;
        }
        // This runs when focus is gained and when it is lost. Text that does not parse returns
        // early, so an empty field gives no toast; 49.99 warns and 50 does not.
        if (50 > Double.valueOf(d)) {
            Toasts.showShort(this.fragment.activity, "50元起存");
        }
    }
}
