/*
 * "Yes" handler for the dialog LoginMethodSetActivity shows on back press; it closes the dialog
 * and then finishes that activity.
 */
package com.tordenix.com.android.activity.user;

import android.content.DialogInterface;

final class ExitPageDialogListener						
	implements DialogInterface.OnClickListener {

final LoginMethodSetActivity activity;

ExitPageDialogListener(LoginMethodSetActivity activity) {
	this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	activity.finish();
}
}
