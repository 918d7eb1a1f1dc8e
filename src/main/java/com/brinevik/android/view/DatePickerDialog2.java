/*
 * Builds a dialog from the date_picker_dialog layout, starts its DatePicker at the given date and
 * gives the OK and Cancel buttons listeners that hold this dialog. tryNotifyDateSet passes the
 * picker's year, zero-based month and day to the DateSetListener. When that listener is null it
 * does nothing.
 */
package com.brinevik.android.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import com.brinevik.R;

/**
 * Date picker dialog: a spinner-mode DatePicker with Cancel and OK. OK hands the picked date to
 * the DateSetListener.
 */
public class DatePickerDialog2 extends Dialog implements DatePicker.OnDateChangedListener {

	private final DateSetListener listener;

	private final DatePicker datePicker;

	public DatePickerDialog2(Context context, int theme, DateSetListener listener, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.date_picker_dialog);
		// Valid only after setContentView; before it, findViewById returns null.
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		findViewById(R.id.date_picker_ok).setOnClickListener(new OkClickListener(this));
		findViewById(R.id.date_picker_cancel).setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	}

	final void tryNotifyDateSet() {
		if (listener != null) {
			datePicker.clearFocus();
			listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
		}
	}
}
