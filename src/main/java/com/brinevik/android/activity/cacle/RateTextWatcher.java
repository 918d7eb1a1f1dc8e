/*
 * Text watcher on the deposit rate field. Each edit first applies MoneyFormat.limitRate to the
 * field and then recomputes the principal-plus-interest total through DepositFragment.updateTotal;
 * the other two callbacks are empty.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.core.MoneyFormat;

/**
 * 利率输入框变化时重新计算本息合计
 *
 */
final class RateTextWatcher implements TextWatcher {
    final DepositFragment fragment;

    RateTextWatcher(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 限制输入器件
        MoneyFormat.limitRate(this.fragment.rateEdit);
        DepositFragment.updateTotal(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
