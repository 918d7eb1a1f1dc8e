/*
 * Dialog button handler whose click does nothing itself; an AlertDialog button press still
 * dismisses the dialog through the platform's own handling.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	EmptyDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
