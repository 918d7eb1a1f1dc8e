/*
 * Loan calculator page. It reads the amount, the annual rate in percent and the term in years,
 * then fills in total repayment and total interest, and can also fill a month-by-month schedule.
 * The amount and term watchers call calculate with calcType 1 after every edit. A click on
 * modeViewB calls it with calcType 2, which also fills scheduleTable and shows modeViewC.
 * repayMode picks equal payments (1) or equal principal (2). Views are found in onActivityCreated,
 * which needs rootView from onCreateView and the host activity's keypad fragment.
 */
package com.brinevik.android.activity.cacle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.activity.cacle.input.InputLimitWatcher;
import com.brinevik.res.Layouts;
import com.brinevik.res.ViewIds;
import com.brinevik.core.MoneyFormat;
import com.brinevik.util.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 贷款计算器
 */
@SuppressLint("NewApi")
public final class LoanCalcFragment extends Fragment {

    // 贷款金额
    EditText loanAmountField = null;
    // 年利率
    EditText rateField = null;
    // 期限
    EditText termField = null;
    int mode = 0;
    // 还款计划表
    ArrayList<RepaymentItem> schedule = null;
    /**
     * modeViewA is the summary layout, modeViewB the entry that opens the schedule on click, and
     * modeViewC the schedule container, hidden until a calcType 2 run.
     */
    LinearLayout modeViewA = null;
    LinearLayout modeViewB = null;
    LinearLayout modeViewC = null;
    String amountText = "";// 金额
    private DecimalFormat formatter = new DecimalFormat("#,###,##0.##");
    String termText = "";
    // 选择切换tab
    private LinearLayout tabLayoutA, tabLayoutB;
    // 还款总额，利息总额
    TextView totalInterestView, balanceView;
    //使用双精度double表现的单个还款项
    RepaymentItem currentItem;
    // 增加-，+
    ImageButton plusButton, minusButton;
    // 付款模式：1-等额本息、 2-等额本金
    int repayMode = 1;
    // 1-只计算总额、 2-同时显示还款计划表
    int calcType = 1;

    CalculatorMainActivity activity;
    RepaymentScheduleView scheduleTable;
    private View rootView;

    /**
     * 设置指定控件的文本，空值时清空。
     */
    final void setFieldText(Integer viewId, String value) {
        // Empty input, as MoneyFormat.isEmpty judges it, clears the view instead of writing the
        // text.
        value = MoneyFormat.isEmpty(value) ? "" : value;
        View root = rootView.findViewById(viewId);
        if (root instanceof EditText) {
            EditText text = (EditText) root;
            text.setText(value);
        } else if (root instanceof TextView) {
            TextView text = (TextView) root;
            text.setText(value);
        }
    }

    private View.OnClickListener recalcListener = new CalcClickListener(this);

    /**
     * A view keeps only one focus listener, and setting a second replaces the first. This wraps
     * two listeners into one that calls first and then second, and both must be non-null.
     */
    private static View.OnFocusChangeListener chainFocus(final View.OnFocusChangeListener first,
            final View.OnFocusChangeListener second) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                first.onFocusChange(v, hasFocus);
                second.onFocusChange(v, hasFocus);
            }
        };
    }

    /**
     * 取数值的整数部分
     */
    static int parseIntPart(Double value) {
        // Takes the part of formatRate's text before the first '.' and parses it as an int. That
        // text must contain a '.', because indexOf returns -1 otherwise and substring then throws.
        return Integer.parseInt(MoneyFormat.formatRate(String.valueOf(value)).substring(0,
                MoneyFormat.formatRate(String.valueOf(value)).indexOf(".")));
    }

    /**
     * 按输入的金额、年限、年利率计算还款总额和利息，type为2时同时显示还款计划表
     */
    static void calculate(LoanCalcFragment fragment, int mode, int type) {
        // Each call starts a fresh schedule list, so rows from earlier runs never carry over.
        fragment.amountText = MoneyFormat.getTextValue(fragment.loanAmountField);
        fragment.schedule = new ArrayList<RepaymentItem>();
        Double interestCount = 0.00d;
        Double principalCount = 0.00d;
        Double principalAndInterestCount = 0.00d;
        Double monthPayment =  0.00d;
        Double monthPrincipal1 = 0.00d;
        Double monthPrincipal2 = 0.00d;
        Double monthInterest1 = 0.00d;
        Double monthInterest2 = 0.00d;
        boolean isAmountEmpty = MoneyFormat.isEmpty(fragment.amountText);
        String termText = fragment.termField.getText().toString().trim();
        // An empty term counts as 0 years, which gives zero months and no schedule rows.
        termText = MoneyFormat.isEmpty(termText) ? "0" : termText;
        String rateText = fragment.rateField.getText().toString().trim();
        boolean isRateEmpty = MoneyFormat.isEmpty(rateText);
        Double rateNumeric = 0.00d;

        // Checks run in order: amount, then rate, then the 100 ceiling, then a leading '.'. Only
        // the first failing check shows its dialog, and nothing is computed.
        if (isAmountEmpty) {
            MessageDialog.show(fragment.activity, "请输入贷款金额！");
        } else if (isRateEmpty) {
            MessageDialog.show(fragment.activity, "请输入贷款年利率！");
        } else {
            // A rate such as ".5" maps to 0, so it passes the 100 ceiling and reaches the
            // leading-dot message, which also resets the field to 0.
            Double numericRate = rateText.charAt(0) == '.' ? 0.00d : Double.parseDouble(rateText);
            if (numericRate.compareTo(100.00) > 0) {
                MessageDialog.show(fragment.activity, "年利率请设置在合理范围内！");
            } else {
                if (rateText.charAt(0) == '.') {
                    MessageDialog.show(fragment.activity, "您输入的年利率不能以.开头！");
                    fragment.rateField.setText(0 + "");
                } else {
                    Double principal = Double.parseDouble(fragment.amountText);
                    Double months = Double.parseDouble(termText) * 12;
                    // The rate is entered in percent: "6" becomes 0.06 a year, or 0.005 a month.
                    Double rate = Double.parseDouble(rateText) / 100;

                    int paymentRest;
                    // 等额本息
                    if (mode == 1) {
                        paymentRest = LoanCalcFragment.parseIntPart(months);
                        Double pow1 = 1 + rate / 12;
                        Double pow = 1.00d;
                        // Builds pow = (1 + monthly rate)^n by repeated product; for 120000 at 6%
                        // over 1 year, 1.005^12 ≈ 1.06168.
                        for (int i = 1; i <= paymentRest; i++) {
                            pow = pow * pow1;
                        }
                        // A zero rate would make the formula divide by zero, so the principal is
                        // split evenly instead, or paid at once when there are no payments. When
                        // the rate is not zero, pow stays 1 only when there are no payments, and
                        // the formula's divisor pow - 1 would then be zero.
                        if (pow1 == 1) {
                             monthPayment = paymentRest > 0 ? principal / paymentRest : principal;
                        } else if (pow == 1) {
                            monthPayment = principal * pow * (rate / 12);
                        } else {
                            // 等额本息法 每月定额还款=总贷款额×月利率×（1+月利率）^还款总月数÷[（1+月利率）^还款总月数-1]
                            monthPayment = (principal * pow * (rate / 12)) / (pow - 1);
                            
                        }
                        // 使用previous保存上月贷款余额
                        Double previous = principal;
                        // 月利息=上月贷款余额*月利率，本月本金=月还款金额-月利息，本月贷款余额=上月贷款余额-本月本金
                        for (int j = 1; j <= paymentRest; j++) {
                           // In the example the payment is ≈10327.97, and month 1 has 600 interest
                           // and 9727.97 principal, leaving 110272.03. The item gets the month's
                           // interest through setPayment, the principal part through setPrincipal,
                           // the payment through setPrincipalAndInterest and the balance left
                           // through setInterest.
                           fragment. currentItem = new RepaymentItem();

                            monthInterest1 = previous * (rate / 12);
                            monthPrincipal1 = monthPayment - monthInterest1;
                            if ((previous = previous - monthPrincipal1) < 0) {
                                previous = 0.00;
                            }

                            interestCount += monthInterest1*10;
                            fragment.currentItem.setPeriod(j+"");
                            fragment. currentItem.setPayment(monthInterest1);
                            fragment. currentItem.setPrincipal(monthPrincipal1);
                            fragment. currentItem.setPrincipalAndInterest(monthPayment);
                            fragment. currentItem.setInterest(previous);
                            fragment.schedule.add(fragment.currentItem);

                        }

                        // Total repaid is payment × count, ≈123935.6 in the example. principal is
                        // unchanged, so interest comes out ≈3935.6.
                        principalAndInterestCount = monthPayment * paymentRest;
                        // 等额本金
                    } else if (mode == 2) {
                        paymentRest = LoanCalcFragment.parseIntPart(months);
                        // With zero payments this divides by zero to Infinity, but the loop then
                        // runs zero times, principal becomes 0 and both totals come out 0.
                        Double perPrincipal = principal / paymentRest;
                        Double balance = 0.00;
                        for (int j = 1; j <= paymentRest; j++) {
                           fragment. currentItem = new RepaymentItem();

                            // Interest is charged on the balance before this month. For 120000 at
                            // 6% over 12 months, that gives 10000 principal each month, 600
                            // interest in month 1, 550 in month 2 and 3900 in all.
                            monthInterest1 = (principal - (j - 1) * perPrincipal) * (rate / 12);
                            monthPayment = monthInterest1 + perPrincipal;
                            balance = principal - j * perPrincipal;
                            if (balance < 0) {
                                balance = 0.00;
                            }
                            interestCount += monthInterest1;
                            principalCount = perPrincipal * j;
                            principalAndInterestCount = principalCount + interestCount;
                            fragment. currentItem.setPeriod(j+"");
                            fragment. currentItem.setPayment(monthInterest1);
                            fragment. currentItem.setPrincipal(perPrincipal);
                            fragment. currentItem.setPrincipalAndInterest(monthPayment);
                            fragment. currentItem.setInterest(balance);
                            fragment.schedule.add(fragment.currentItem);
                        }
                        // principal becomes the summed principal, so the interest below equals
                        // interestCount up to rounding.
                        principal = principalCount;
                    } else {
                        // Any other mode computes nothing, and both totals come out 0.
                        paymentRest = 0;
                        principal = principalCount;
                    }

                    // Only calcType 2 swaps the summary layouts for the schedule and fills its
                    // rows. calcType 1 leaves the visible layout as it is.
                    if (type == 2) {
                        fragment.modeViewA.setVisibility(View.GONE);
                        fragment.modeViewB.setVisibility(View.GONE);
                        fragment.modeViewC.setVisibility(View.VISIBLE);
                        fragment.scheduleTable.fillRows(paymentRest, fragment.schedule);
                    }
                    Double interest = principalAndInterestCount - principal;
                    // totalInterestView is the loanTotalText view and shows total repayment; a
                    // negative total shows 0.00.
                    if (principalAndInterestCount < 0) {
                        fragment.totalInterestView.setText("0.00");
                    } else{
                        fragment.totalInterestView.setText(MoneyFormat.addThousandsSeparators(MoneyFormat.formatRate(String.valueOf(principalAndInterestCount))));
                    }
                    fragment.setFieldText(ViewIds.loanTotalText, fragment.totalInterestView.getText().toString());

                    // balanceView is the loanInterestText view and shows total interest, shown as
                    // 0.00 when negative.
                    if (interest < 0) {
                        fragment.balanceView.setText("0.00");
                    } else {
                        fragment.balanceView.setText(MoneyFormat.addThousandsSeparators(MoneyFormat.formatRate(String.valueOf(interest))));
                    }
                    fragment.setFieldText(ViewIds.loanInterestText, fragment.balanceView.getText().toString());

                }

            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is set, and after the host activity's onCreate,
        // whose initViews created contentFragment.
        super.onActivityCreated(savedInstanceState);
        loanAmountField = (EditText) rootView.findViewById(ViewIds.loanAmountEdit);
        rateField = (EditText) rootView.findViewById(ViewIds.loanRateEdit);
        termField = (EditText) rootView.findViewById(ViewIds.loanTermEdit);
        totalInterestView = (TextView) rootView.findViewById(ViewIds.loanTotalText);
        balanceView = (TextView) rootView.findViewById(ViewIds.loanInterestText);
        plusButton = (ImageButton) rootView.findViewById(ViewIds.plusButton);
        minusButton = (ImageButton) rootView.findViewById(ViewIds.minusButton);
        tabLayoutB = (LinearLayout) rootView.findViewById(ViewIds.loanTabSecond);
        tabLayoutA = (LinearLayout) rootView.findViewById(ViewIds.loanTabFirst);
        modeViewA = (LinearLayout) rootView.findViewById(ViewIds.loanSummaryLayout);
        modeViewC = (LinearLayout) rootView.findViewById(ViewIds.loanScheduleLayout);
        modeViewB = (LinearLayout) rootView.findViewById(ViewIds.loanScheduleEntry);
        modeViewB.setOnClickListener(recalcListener);
        // The schedule table is built once, added to modeViewC and kept hidden until a calcType 2
        // run.
        scheduleTable = new RepaymentScheduleView(activity, modeViewA, modeViewC, modeViewB);
        modeViewC.addView(scheduleTable.inflateView());
        modeViewC.setVisibility(View.GONE);

        tabLayoutB.setOnClickListener(new ToggleClickListener(this));
        tabLayoutA.setOnClickListener(new ToggleClickListener(this));
        loanAmountField.setOnFocusChangeListener(new AmountFocusListener(this));
        loanAmountField.setOnTouchListener(activity.contentFragment.keyTouchListener);
        loanAmountField.addTextChangedListener(new AmountWatcher(this));

        termField.setOnFocusChangeListener(new TermFocusListener(this));
        // Setting a focus listener replaces the one before, so the TermFocusListener just set is
        // read back and chained ahead of the keypad's listener.
        termField.setOnFocusChangeListener(chainFocus(termField.getOnFocusChangeListener(), activity.contentFragment.focusListener));
        termField.setOnTouchListener(activity.contentFragment.keyTouchListener);
        termField.addTextChangedListener(new TermWatcher(this));
        rateField.setOnFocusChangeListener(activity.contentFragment.focusListener);
        rateField.setOnTouchListener(activity.contentFragment.keyTouchListener);
        rateField.addTextChangedListener(new RateWatcher(this));
        // Both watchers stay attached and run in the order they were added.
        rateField.addTextChangedListener(new InputLimitWatcher(rateField));
        // The keypad listener set above is chained first, then RateFocusListener.
        rateField.setOnFocusChangeListener(chainFocus(rateField.getOnFocusChangeListener(), new RateFocusListener(this)));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails if this fragment is hosted by any other activity.
        activity = (CalculatorMainActivity) getActivity();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.loanCalc, container, false);
        return rootView;
    }
}
