/*
 * Copies of R.id values grouped by screen: the demo main screen, the calculator frame with six
 * tabs, the loan calculator, and the deposit term choices.
 */
package com.brinevik.res;

import com.brinevik.R;

/**
 * View ids of the library's demo screens, compared with getId() in if-chains.
 */
public final class ViewIds {
    /**
     * The demo main screen's button and count field.
     */
    public static final int mainButton = R.id.main_button;
    public static final int countEdit = R.id.count_edit;

    /**
     * Calculator frame: the title, six tab buttons in tab order, the close button, and the keypad
     * and tab-row containers.
     */
    public static final int titleText = R.id.calc_title;
    public static final int tabButton1 = R.id.calc_tab1;
    public static final int tabButton2 = R.id.calc_tab2;
    public static final int tabButton3 = R.id.calc_tab3;
    public static final int tabButton4 = R.id.calc_tab4;
    public static final int tabButton5 = R.id.calc_tab5;
    public static final int tabButton6 = R.id.calc_tab6;
    public static final int closeButton = R.id.calc_close;
    public static final int keypadContainer = R.id.keypad_container;
    public static final int tabContainer = R.id.tab_container;

    /**
     * Loan calculator inputs (amount, rate, term), result texts (total, interest), and the plus
     * and minus buttons.
     */
    public static final int loanAmountEdit = R.id.loan_amount_edit;
    public static final int loanRateEdit = R.id.loan_rate_edit;
    public static final int loanTermEdit = R.id.loan_term_edit;
    public static final int loanTotalText = R.id.loan_total_text;
    public static final int loanInterestText = R.id.loan_interest_text;
    public static final int plusButton = R.id.loan_plus_button;
    public static final int minusButton = R.id.loan_minus_button;
    // ToggleClickListener tells the two tabs apart by these ids: Minus is mode 1, Plus mode 2
    public static final int loanTabFirst = R.id.ToggleButton_Minus;
    public static final int loanTabSecond = R.id.ToggleButton_Plus;
    /**
     * The summary and schedule layouts, plus the id of a schedule row entry.
     */
    public static final int loanSummaryLayout = R.id.loan_summary_layout;
    public static final int loanScheduleLayout = R.id.loan_schedule_layout;
    public static final int loanScheduleEntry = R.id.loan_schedule_entry;

    /**
     * The deposit term label and six term choices, ordered from three months to five years.
     */
    public static final int termText = R.id.deposit_term_text;
    public static final int termThreeMonths = R.id.term_three_months;
    public static final int termHalfYear = R.id.term_half_year;
    public static final int termOneYear = R.id.term_one_year;
    public static final int termTwoYears = R.id.term_two_years;
    public static final int termThreeYears = R.id.term_three_years;
    public static final int termFiveYears = R.id.term_five_years;
}
