/*
 * Hosts the calculators. Each of the six tab buttons sets the title and swaps a new fragment into
 * tabContainer, a KeypadFragment sits in keypadContainer, and the close button finishes the
 * activity. Through BaseActivity, onCreate runs initViews, which finds the views and commits the
 * keypad, then initListeners, then initData, which clicks the first tab and sets the stored date
 * to today. Fragments call showDatePicker to record a target view. DateSetListener later writes
 * the picked date into year, month and day and calls setDateText on that target.
 */
package com.brinevik.android.activity.cacle;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinevik.android.activity.BaseActivity;
import com.brinevik.res.CardInfoKeys;
import com.brinevik.res.Colors;
import com.brinevik.res.Layouts;
import com.brinevik.res.ViewIds;

import java.util.Calendar;

/**
 * 计算器主界面
 */
@SuppressLint("NewApi")
public class CalculatorMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public because the loan fragment and its listeners read the keypad's listeners and set its
     * target. The object exists as soon as initViews runs, although its commit is asynchronous.
     */
    public KeypadFragment contentFragment;
    /**
     * Date used by the picker and by setDateText; month is zero-based, as in Calendar.
     */
    int year, month, day;
    /**
     * targetId and targetView are set by showDatePicker and read by DateSetListener to know where
     * the picked date goes.
     */
    int targetId;
    View targetView;
    Context targetContext;
    /**
     * A final int set from a constant is a constant expression, which lets it serve as the case
     * label in onCreateDialog.
     */
    final int dialogId = 0;
    private Context context;
    private Button[] tabButtons;
    private Button tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6;
    private TextView titleView;
    private ImageButton closeButton;
    private FragmentTransaction fragmentTransaction;

    /**
     * Marks the given button selected with the selected text color and every other tab as normal.
     * View does not override equals, so the match is by identity.
     */
    private void selectTab(Button insideTabButton) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (insideTabButton.equals(tabButtons[i])) {
                tabButtons[i].setSelected(true);
                tabButtons[i].setTextColor(getResources().getColor(Colors.tabSelectedText));
            } else {
                tabButtons[i].setSelected(false);
                tabButtons[i].setTextColor(getResources().getColor(Colors.tabNormalText));
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return Layouts.calculatorMain;
    }

    public final void setDateText(int id, View view) {

        // Calendar的月份从0开始
        String month3 = new StringBuilder(String.valueOf(month + 1)).toString();
        // Pads to two digits: month 2 becomes "3" and then "03", and day 15 stays "15", giving
        // year-03-15 with a trailing space.
        String month2 = (month3.length() < 2) ? "0" + month3 : month3;
        String day3 = new StringBuilder(String.valueOf(day)).toString();
        String day2 = (day3.length() < 2) ? "0" + day3 : day3;
        String currentTime = year + "-" + month2 + "-" + day2 + " ";
        View temp = view.findViewById(id);
        // EditText is tested first because it is a subclass of TextView. A missing id or any other
        // view type leaves nothing changed.
        if (temp instanceof EditText) {
            EditText text = (EditText) temp;
            text.setText(currentTime);
        } else if (temp instanceof TextView) {
            TextView text = (TextView) temp;
            text.setText(currentTime);
        }
    }

    public final void showDatePicker(int targetId, View targetView, Context targetContext) {

        this.targetId = targetId;
        this.targetView = targetView;
        this.targetContext = targetContext;
        // showDialog calls onCreateDialog only the first time for this id and reuses that dialog
        // afterwards, so the picker's starting date is fixed when the dialog is first created.
        showDialog(dialogId);
    }

    @Override
    protected final void initViews() {
        context = this;
        titleView = (TextView) findViewById(ViewIds.titleText);
        tabButton1 = (Button) findViewById(ViewIds.tabButton1);
        tabButton2 = (Button) findViewById(ViewIds.tabButton2);
        tabButton3 = (Button) findViewById(ViewIds.tabButton3);
        tabButton4 = (Button) findViewById(ViewIds.tabButton4);
        tabButton5 = (Button) findViewById(ViewIds.tabButton5);
        tabButton6 = (Button) findViewById(ViewIds.tabButton6);
        tabButtons = new Button[] { tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6 };
        closeButton = (ImageButton) findViewById(ViewIds.closeButton);

        fragmentTransaction = getFragmentManager().beginTransaction();
        contentFragment = new KeypadFragment();
        // commit is asynchronous, so the keypad fragment is attached only after this call returns.
        fragmentTransaction.replace(ViewIds.keypadContainer, contentFragment).commit();

    }

    @Override
    public final void initListeners() {

        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);
        tabButton4.setOnClickListener(this);
        tabButton5.setOnClickListener(this);
        tabButton6.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    @Override
    protected final void initData() {
        // Relies on the listeners set in initListeners, so that the first tab and its deposit page
        // show at start.
        tabButton1.performClick();
        // Today's date is the default the date picker opens on.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View insideTab) {
        // A committed transaction can't be reused, so each click begins a new one. For the close
        // button no fragment is chosen and nothing is committed.
        this.fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment toTabFragment = null;

        if (insideTab.getId() == ViewIds.tabButton1) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle1));
            toTabFragment = new DepositFragment();
            selectTab(this.tabButton1);
        } else if (insideTab.getId() == ViewIds.tabButton2) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle2));
            toTabFragment = new FixedDepositFragment();
            selectTab(this.tabButton2);
        } else if (insideTab.getId() == ViewIds.tabButton3) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle3));
            toTabFragment = new CalcModeFragment();
            selectTab(this.tabButton3);
        } else if (insideTab.getId() == ViewIds.tabButton4) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle4));
            toTabFragment = new LoanCalculatorFragment();
            selectTab(this.tabButton4);
        } else if (insideTab.getId() == ViewIds.tabButton5) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle5));
            toTabFragment = new LoanCalcFragment();
            selectTab(this.tabButton5);
        } else if (insideTab.getId() == ViewIds.tabButton6) {
            this.titleView.setText(getString(CardInfoKeys.tabTitle6));
            toTabFragment = new PlanFragment();
            selectTab(this.tabButton6);
        } else if (insideTab.getId() == ViewIds.closeButton) {
            this.finish();
        }
        if (toTabFragment != null) {
            fragmentTransaction.replace(ViewIds.tabContainer, toTabFragment).commit();
        }

    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case dialogId:
                // Any other id returns null. context is set in initViews, before any dialog can
                // open.
                dialog = new DatePickerDialog(this.context, dateSetListener, year, month, day);
                break;
        }
        return dialog;
    }

}
