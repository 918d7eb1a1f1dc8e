/*
 * Date picker dialog that keeps a CalendarPlugin's display in step on every date change. After the
 * base handling, it re-applies the plugin's numeric month labels and retitles plugin.dateDialog,
 * which showdatepick sets to the dialog it creates. The new title is the date plus the localized
 * weekday, with days below 10 padded to two digits. It reads and writes the plugin's shared fields
 * instead of holding its own.
 */
package com.brinevik.android.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.brinevik.android.view.DatePickerDialog2;
import com.brinevik.android.view.DateSetListener;

class CustomerDatePickerDialog extends DatePickerDialog2 {
    final CalendarPlugin plugin ;
    public CustomerDatePickerDialog(CalendarPlugin calendarPlugin,Context context,
            int theme, DateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        this.plugin = calendarPlugin;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // The numeric labels are applied again on each change so that months keep showing as 1–12.
        NumberPicker monthPicker = (NumberPicker) view.findViewById(Resources.getSystem()
                .getIdentifier("month", "id", "android"));
        monthPicker.setDisplayedValues(plugin.mDisplayMonths);
        String sDate = plugin.updateTitle(year, month, day);
        String strDays = plugin.langWeek(sDate);
        /** 小于10为0的补充 */
        if (day < 10 && !String.valueOf(day).startsWith("0")) {
                plugin.strday = "0" + String.valueOf(day);
                plugin.dateDialog.setTitle(new StringBuilder().append(year).append("-")
                        .append((month + 1)).append("-")
                        .append(plugin.strday).append(" ").append(strDays).toString());
        }else{
            plugin.dateDialog.setTitle(new StringBuilder().append(year).append("-")
                    .append((month + 1)).append("-")
                    .append(day).append(" ").append(strDays).toString());
        }
    }
}
