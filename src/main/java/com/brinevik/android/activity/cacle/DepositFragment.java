/*
 * Fixed-term deposit calculator screen. onCreateView inflates the layout and caches the host
 * CalculatorMainActivity, and onActivityCreated then wires the date, period and confirm handlers
 * and the rate and amount listeners, so it depends on both fields being set. Every edit to the
 * rate or amount runs updateTotal, which applies simple interest over the current term in months
 * and writes the formatted total to the result field, or 0.00 when the inputs cannot be read.
 */
package com.brinevik.android.activity.cacle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.app.R;
import com.brinevik.core.MoneyFormat;

/**
 * 定期存款试算
 * 
 */
@SuppressLint("NewApi")
public final class DepositFragment extends Fragment {
    View rootView;
    /**
     * Deposit term in months, which updateTotal multiplies by the monthly interest; it starts at
     * 3.
     */
    int term = 3;
    CalculatorMainActivity activity;
    EditText rateEdit = null;
    EditText amountEdit = null;

    /**
     * 根据id赋值的工具方法，如果值为空就变为""
     */
    final void setTextById(Integer rid, String value) {
        // Values that MoneyFormat judges empty are written as "", and an id that finds neither an
        // EditText nor a TextView is ignored.
        if (MoneyFormat.isEmpty(value)) {
            value = "";
        }
        View target = rootView.findViewById(rid);
        // 动态的判断改变的是EditText还是TextView
        if (target instanceof EditText) {
            EditText text = (EditText) target;
            // 设置值
            text.setText(value);
        } else if (target instanceof TextView) {
            ((TextView) target).setText(value);
        }
    }

    /**
     * 根据利率、金额和存期计算本息合计并显示
     */
    static void updateTotal(DepositFragment fragment) {
        try {
            String rabaseRate = fragment.rateEdit.getText().toString();
            // Thousands separators are stripped so that the amount parses as a double.
            String amount = fragment.amountEdit.getText().toString().replaceAll(",", "");

            int month = fragment.term;
            // An empty or non-numeric field makes this throw, and the catch logs the error and
            // shows 0.00.
            Double rateDbl = new Double(rabaseRate);
            Double amountDbl = new Double(amount);
            double amountValue = amountDbl;

            // Term times monthly interest plus principal, where monthly interest is amount ×
            // annual rate ÷ 100 ÷ 12. Example: rate 3, amount 10000 and term 3 give 3 × 25 + 10000
            // = 10075.0 before formatting.
            String totalStr = String.valueOf(month * (rateDbl.doubleValue() * amountValue / 100.0 / 12.0) + amountValue);
            totalStr = MoneyFormat.formatRate(new StringBuilder(totalStr).toString());
            // 增加千分位
            totalStr = MoneyFormat.addThousandsSeparators(totalStr);
            fragment.setTextById(R.id.deposit_amount_value, totalStr);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.setTextById(R.id.deposit_amount_value, "0.00");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 默认时间赋值
        activity.setDateText(R.id.deposit_month_value, rootView);
        rootView.findViewById(R.id.depoit_button).setOnClickListener(new ConfirmClickListener(this));

        // 监听选期的点击事件，弹出存期选择框
        rootView.findViewById(R.id.layout_deposit_center).setOnClickListener(new PeriodPickerClickListener(this));
        // 获取利率和起存金额
        this.rateEdit = (EditText) rootView.findViewById(R.id.deposit_baseRate_edit);
        this.amountEdit = (EditText) rootView.findViewById(R.id.deposit_amount_edit);
        // Unlike the rate field, the amount field is made non-focusable and gets its own focus
        // listener, which checks the 50 minimum.
        this.amountEdit.setFocusable(false);

        // 设置焦点和touch事件
        rateEdit.setOnFocusChangeListener(activity.contentFragment.focusListener);
        rateEdit.setOnTouchListener(activity.contentFragment.keyTouchListener);
        rateEdit.addTextChangedListener(new RateTextWatcher(this));

        this.amountEdit.setOnTouchListener(this.activity.contentFragment.keyTouchListener);
        this.amountEdit.setOnFocusChangeListener(new AmountFocusListener2(this));
        this.amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 个性化的activity的引用
        this.activity = (CalculatorMainActivity) getActivity();
        // 准备rootview
        rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        // 返回视图
        return rootView;
    }
}
