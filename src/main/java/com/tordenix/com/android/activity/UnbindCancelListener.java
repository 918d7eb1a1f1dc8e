/*
 * Cancel-button handler of UnbindCallback's logout dialog: it closes the progress dialog and the
 * alert and sends no request.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class UnbindCancelListener implements DialogInterface.OnClickListener
{
	final UnbindCallback parent;

	UnbindCancelListener(UnbindCallback unbindCallback) {
		this.parent = unbindCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parent.owner.activity.dismissProgressDialog();
		dialog.dismiss();
	}
}
