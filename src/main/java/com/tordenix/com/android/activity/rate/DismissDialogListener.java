/*
 * Dismisses the alert that SubmitClickListener shows when the chosen currencies would exceed ten.
 * RateAddActivity stays open so the choice can be changed.
 */
package com.tordenix.com.android.activity.rate;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final RateAddActivity activity;

	DismissDialogListener(RateAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
