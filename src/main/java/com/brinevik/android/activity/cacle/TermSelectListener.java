/*
 * Handles a choice in the term radio group of the picker's dialog. Each known option stores the
 * term in months, shows its label and fills a fixed rate; one year, for example, gives 12, "一年"
 * and "3.575". The dialog is then cancelled.
 */
package com.brinevik.android.activity.cacle;

import android.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinevik.res.ViewIds;

final class TermSelectListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * picker.fragment is the page whose term, rate field and root view are changed here.
     */
    final PeriodPickerClickListener picker;
    private final AlertDialog dialog;

    TermSelectListener(PeriodPickerClickListener outer, AlertDialog dialog) {
        this.picker = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checked) {
        TextView termTextView = (TextView) picker.fragment.rootView.findViewById(ViewIds.termText);

        // An id that matches no option changes nothing, but the dialog is still cancelled.
        if (checked == ViewIds.termThreeMonths) {
            picker.fragment.term = 3;
            termTextView.setText("三个月");
            picker.fragment.rateEdit.setText("3.135");

        } else if (checked == ViewIds.termHalfYear) {
            picker.fragment.term = 6;
            termTextView.setText("半年");
            picker.fragment.rateEdit.setText("3.355");

        } else if (checked == ViewIds.termOneYear) {
            picker.fragment.term = 12;
            termTextView.setText("一年");
            picker.fragment.rateEdit.setText("3.575");

        } else if (checked == ViewIds.termTwoYears) {
            picker.fragment.term = 24;
            termTextView.setText("二年");
            picker.fragment.rateEdit.setText("4.510");

        } else if (checked == ViewIds.termThreeYears) {
            picker.fragment.term = 36;
            termTextView.setText("三年");
            picker.fragment.rateEdit.setText("5.115");

        } else if (checked == ViewIds.termFiveYears) {
            picker.fragment.term = 60;
            termTextView.setText("五年");
            picker.fragment.rateEdit.setText("5.610");

        }
        dialog.cancel();
    }
}
