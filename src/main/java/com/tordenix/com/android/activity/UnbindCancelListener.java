package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class UnbindCancelListener implements DialogInterface.OnClickListener
{
	final UnbindCallback parent;

	UnbindCancelListener(UnbindCallback paramUnbindCallback) {
		this.parent = paramUnbindCallback;
	}

	/**
	 * Cancel on the logout confirm closes both the progress dialog and this dialog. It sends no
	 * request and keeps the session.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		parent.owner.activity.dismissProgressDialog();
		paramDialogInterface.dismiss();
	}
}
