/*
 * A click listener that reports the dialog's date before closing it.
 */
package com.brinevik.android.view;

import android.view.View;

final class OkClickListener implements View.OnClickListener {

	final DatePickerDialog2 dialog;

	OkClickListener(DatePickerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View it) {
		dialog.tryNotifyDateSet();
		dialog.dismiss();
	}
}
