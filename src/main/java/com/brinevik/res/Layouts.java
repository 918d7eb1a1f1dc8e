/*
 * Resource ids of four layouts, so screens can refer to them by these names rather than through
 * R.layout directly.
 */
package com.brinevik.res;

import com.brinevik.R;

/**
 * Layout ids of the library's demo screens.
 */
public final class Layouts {
    public static final int activityMain = R.layout.activity_demo_main;
    public static final int blankPage = R.layout.blank_page;
    public static final int calculatorMain = R.layout.activity_calculator_main;
    public static final int loanCalc = R.layout.c_loan_calc;
}
