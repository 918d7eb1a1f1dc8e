/*
 * Hosts the fixed-deposit calculator screen. It inflates the layout, finds the amount and rate
 * inputs and the three term labels, and wires them to this package's watchers and click listeners.
 * Those listeners read and write the package-private fields directly, so selectedTerm, rateInput
 * and amountInput are state shared among them, and setTextById is how they all write results back.
 * Touches on both inputs go through the keypad of the hosting activity's contentFragment.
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

@SuppressLint("NewApi")
public final class FixedDepositFragment extends Fragment {
    CalculatorMainActivity activity;
    View rootView;

    // 1: 1年期
    public final int oneYearTerm = 1;
    // 2: 3年期 3: 5年期
    public final int threeYearTerm = 2;
    public final int fiveYearTerm = 3;
    /**
     * Term length in years. The deposit watchers multiply it by 12 to get the month count, and the
     * term click listeners overwrite it with 1, 3 or 5.
     */
    int selectedTerm = oneYearTerm;

    EditText rateInput = null;
    EditText amountInput = null;

    TextView oneYearLabel = null;
    TextView threeYearLabel = null;
    TextView fiveYearLabel = null;
    /**
     * Writes text into the view with the given id under rootView; a value MoneyFormat.isEmpty
     * reports as empty becomes "". EditText is tested first because it is a subclass of TextView,
     * and an id with no matching view is ignored.
     */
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
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rateInput = (EditText) rootView.findViewById(R.id.EdtDepositRate);
        amountInput = (EditText) rootView.findViewById(R.id.EdtDepositAmt);
        rateInput.setOnFocusChangeListener(activity.contentFragment.focusListener);
        rateInput.setOnTouchListener(activity.contentFragment.keyTouchListener);
        rateInput.addTextChangedListener(new DepositRateWatcher(this));

        amountInput.setOnTouchListener(activity.contentFragment.keyTouchListener);
        // The amount field gets DepositFocusListener in place of the keypad's focus listener. That
        // listener retargets the keypad too, and it adds the minimum-amount check.
        amountInput.setOnFocusChangeListener(new DepositFocusListener(this));
        amountInput.addTextChangedListener(new DepositAmountWatcher(this));

        activity.setDateText(R.id.TvDepositStartDate, rootView);
        rootView.findViewById(R.id.BtnDepositReset).setOnClickListener(new ResetClickListener(this));

        oneYearLabel = (TextView) rootView.findViewById(R.id.TvDepositOneYear);
        threeYearLabel = (TextView) rootView.findViewById(R.id.TvDepositThreeYear);
        fiveYearLabel = (TextView) rootView.findViewById(R.id.TvDepositFiveYear);

        oneYearLabel.setOnClickListener(new OneYearClickListener(this));
        threeYearLabel.setOnClickListener(new ThreeYearClickListener(this));
        fiveYearLabel.setOnClickListener(new FiveYearClickListener(this));
    }
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CalculatorMainActivity) getActivity();
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.c_deposit_fixed, container, false);
        return rootView;
    }
}
