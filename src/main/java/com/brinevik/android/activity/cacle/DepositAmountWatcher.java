/*
 * Recalculates the fixed-deposit results whenever the deposit amount changes. It reads the amount
 * and rate inputs and the term in years from FixedDepositFragment.selectedTerm, then computes a
 * principal total and a principal-plus-interest sum over selectedTerm * 12 monthly deposits. Both
 * results are written to TvDepositInt and TvDepositTotal. DepositRateWatcher runs the same
 * calculation when the rate changes.
 */
package com.brinevik.android.activity.cacle;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

final class DepositAmountWatcher implements TextWatcher {
    final FixedDepositFragment fragment;

    DepositAmountWatcher(final FixedDepositFragment fixedDepositFragment) {
        fragment = fixedDepositFragment;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        // 限制金额
        MoneyFormat.limitDecimals(fragment.amountInput, 10);

        try {
            // 本金合计=本金*存款期（按照月）
            String tempText = "";
            tempText = MoneyFormat.getTextValue(fragment.amountInput);
            // The principal total is the monthly amount times the number of months: amount 100
            // with selectedTerm 1 gives 100 * 1 * 12 = 1200.0.
            tempText = String.valueOf(new Double(tempText) * fragment.selectedTerm * 12);
            String principalText = MoneyFormat.formatRate(new StringBuilder(tempText).toString());

            // 本息=P*N + P*N*(N+1)/2*R/12/100，其中N为期限（按照月份），P为本金，R为年利率
            String rateStr = new StringBuilder(fragment.rateInput.getText().toString()).toString();  // 利率
            String amountStr = new StringBuilder(MoneyFormat.getTextValue(fragment.amountInput)
            ).toString();// 本金
            int monthCount = fragment.selectedTerm * 12;
            Double amount = new Double(amountStr); // 本金
            Double rate = new Double(rateStr);
            double sum = 0;
            // Worked example with amount 100, rate 3.135 and 12 months: 1200 + 12 * 13 / 2.0 * 100
            // * 3.135 / 100 / 12 = 1200 + 20.3775 = 1220.3775 before formatting.
            sum =
                    amount * monthCount
                    // 利息和
                            + monthCount * (monthCount + 1) / 2.0 * amount * rate
                            / 100 / 12;
            tempText = new StringBuilder(String.valueOf(sum)).toString();
            tempText = MoneyFormat.formatRate(new StringBuilder(tempText).toString());

            principalText = MoneyFormat.addThousandsSeparators(principalText);
            tempText = MoneyFormat.addThousandsSeparators(tempText);
            // 设置计算结果
            // 本金合计，本息
            fragment.setTextById(R.id.TvDepositInt, principalText);
            fragment.setTextById(R.id.TvDepositTotal, tempText);

        } catch (Exception ex) {
            // An empty or non-numeric amount or rate makes the Double constructor throw
            // NumberFormatException. Both result fields then show "0.00" instead of keeping values
            // from an earlier input.
            fragment.setTextById(R.id.TvDepositInt, "0.00");
            fragment.setTextById(R.id.TvDepositTotal, "0.00");
        }
    }

}
