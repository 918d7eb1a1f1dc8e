/*
 * Hosts the loan calculator screen, which shows principal plus simple interest between two dates.
 * onActivityCreated fills in default dates, rate and amount, then attaches the keypad listeners
 * and four watchers. Each watcher calls calculateTotal, which combines the amount, the rate and
 * getDayCount's day count, and writes the formatted result back through setTextById. The date
 * fields are edited through the activity's date picker, opened by StartDateClickListener and
 * EndDateClickListener.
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

import com.brinevik.R;
import com.brinevik.core.MoneyFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>功能描述</b>：	 计算器-贷款计算器
 */
@SuppressLint("NewApi")
public final class LoanCalculatorFragment extends Fragment {
    CalculatorMainActivity activity;

    /**
     * todayText is computed once, when the fragment object is constructed, from the date held in
     * today.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date today = new Date();
    String todayText = dateFormat.format(today);
    final int startDateIndex = 0;
    final int endDateIndex = 1;
    private TextView startDateView;// 开始日期
    private TextView endDateView;// 结束日期
    EditText rateInput;// 利率
    EditText amountInput;// 存款
    View rootView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CalculatorMainActivity) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.c_loan_zdhbj, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startDateView = (TextView) rootView.findViewById(R.id.loan_startdate);
        endDateView = (TextView) rootView.findViewById(R.id.loan_enddate);
        rateInput = (EditText) rootView.findViewById(R.id.loan_rate);
        amountInput = (EditText) rootView.findViewById(R.id.loan_amount);
        amountInput.setOnFocusChangeListener(activity.contentFragment.focusListener);
        amountInput.setOnTouchListener(activity.contentFragment.keyTouchListener);

        // The defaults are set before any watcher is attached, so these setText calls trigger no
        // recalculation and loan_total keeps its layout text until the first edit.
        startDateView.setText(todayText);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms fits in an int. The default end date is therefore
        // one day later, and getDayCount starts at 1.
        endDateView.setText(dateFormat.format(new Date(today.getTime() + 24 * 60 * 60 * 1000)));
        rateInput.setText("2.145");
        amountInput.setText("0");
        startDateView.setOnClickListener(new StartDateClickListener(this));
        endDateView.setOnClickListener(new EndDateClickListener(this));
        startDateView.addTextChangedListener(new StartDateWatcher(this));
        endDateView.addTextChangedListener(new EndDateWatcher(this));
        rateInput.setOnFocusChangeListener(activity.contentFragment.focusListener);
        rateInput.setOnTouchListener(activity.contentFragment.keyTouchListener);
        rateInput.addTextChangedListener(new RateWatcher2(this));
        amountInput.addTextChangedListener(new AmountWatcher2(this));
    }

    /** 计算总额 */
    final double calculateTotal() {
        String amount = MoneyFormat.getTextValue(amountInput);// 本金
        String rate = rateInput.getText().toString(); // 利率
        long dayCount = getDayCount();
        double total = 0;
        // Every parse happens before total is assigned, so a non-numeric amount or rate leaves
        // total at 0, which the watchers show as "0.00".
        try {
            // A zero day count, which includes an end date before the start, makes the total just
            // the principal.
            if (dayCount == 0) {
                total = Double.parseDouble(amount);
            } else {
                // Simple interest on a 360-day year: amount 10000, rate 2.145 and 30 days give 30
                // * 10000 * 0.02145 / 360 = 17.875, so the total is 10017.875.
                double lixi = dayCount * (Double.parseDouble(amount)
                        * (Double.parseDouble(rate) / 100.))
                        / 360.;// 利息
                total = Double.parseDouble(amount) + lixi; // 本息
            }
        } catch (NumberFormatException e) {
        }
        return total;
    }

    /** 设置指定控件的文本，空值显示为空串 */
    void setTextById(final Integer id, final String value) {
        String text = value;
        if (MoneyFormat.isEmpty(text)) {
            text = "";
        }
        View view = rootView.findViewById(id);
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            et.setText(text);
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(text);
        }
    }

    /** 计算两个时间差，返回的是间隔天数，开始日期晚于结束日期时为0 */
    private long getDayCount() {
        long day = 0;
        String startString = startDateView.getText().toString();
        String endString = endDateView.getText().toString();
        // A date string not in yyyy-MM-dd form throws ParseException and leaves the count at 0.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = formatter.parse(startString);
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date endDate = formatter.parse(endString);

            long start = startDate.getTime();
            long end = endDate.getTime();
            // Integer division drops any partial day. Both strings parse to midnight, so the 2nd
            // and 5th of one month give 3.
            day = (end - start) / (1000 * 60 * 60 * 24);
            // A start date a day or more after the end gives a negative count, which is clamped to
            // 0 here.
            if ((start - end) / (1000 * 60 * 60 * 24) > 0)
                day = 0;
        } catch (ParseException e) {
        }
        return day;
    }
}
