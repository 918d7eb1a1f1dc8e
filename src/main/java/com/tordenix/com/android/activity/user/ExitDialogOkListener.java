/*
 * "Yes" handler for LoginMethodBackListener's dialog: it closes the dialog, then finishes the
 * LoginMethodSetActivity that listener holds.
 */
package com.tordenix.com.android.activity.user;

import android.content.DialogInterface;

final class ExitDialogOkListener				
	implements DialogInterface.OnClickListener {

final LoginMethodBackListener activity;

ExitDialogOkListener(LoginMethodBackListener activity) {
	this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	activity.activity.finish();
}
}
