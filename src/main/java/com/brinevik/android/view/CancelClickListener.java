/*
 * A click listener that closes its dialog without reporting any date.
 */
package com.brinevik.android.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DatePickerDialog2 dialog;

	CancelClickListener(DatePickerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View it) {
		dialog.dismiss();
	}
}
