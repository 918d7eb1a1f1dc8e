/*
 * "No" handler for the leave-page dialog built by LoginMethodBackListener; it only closes the
 * dialog, so the page stays open.
 */
package com.tordenix.com.android.activity.user;

import android.content.DialogInterface;

final class DialogDismissListener implements         			
DialogInterface.OnClickListener {
final LoginMethodBackListener dialogAction;

DialogDismissListener(LoginMethodBackListener dialogAction) {
	this.dialogAction = dialogAction;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}
}
