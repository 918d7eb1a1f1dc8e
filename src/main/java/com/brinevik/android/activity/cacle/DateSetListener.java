/*
 * Copies the date picked in the dialog into the activity's year, month and day, then writes it
 * into the view recorded by showDatePicker. monthOfYear is zero-based, and setDateText corrects
 * for that by adding 1.
 */
package com.brinevik.android.activity.cacle;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final CalculatorMainActivity activity;

    DateSetListener(CalculatorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;

        activity.setDateText(activity.targetId, activity.targetView);

    }

}
