/*
 * Text watcher on the deposit amount field that, on every edit, applies MoneyFormat's ten-digit
 * decimal limit to the field and then recalculates the displayed principal-plus-interest total
 * through DepositFragment.updateTotal; the before and after hooks do nothing.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.core.MoneyFormat;

/**
 * 金额输入框变化时重新计算本息合计
 * 
 */
final class AmountTextWatcher implements TextWatcher {
    final DepositFragment fragment;

    AmountTextWatcher(DepositFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入器件
        MoneyFormat.limitDecimals(this.fragment.amountEdit, 10);
        DepositFragment.updateTotal(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
