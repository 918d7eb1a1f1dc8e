/*
 * Handles the positive button of the bind dialog that LoginBindCallback shows: it cancels the
 * dialog, then calls the owning fragment's callback onComplete.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

final class BindConfirmClickListener implements DialogInterface.OnClickListener {
	final LoginBindCallback owner;

	BindConfirmClickListener(LoginBindCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.fragment.callback.onComplete();
	}
}
