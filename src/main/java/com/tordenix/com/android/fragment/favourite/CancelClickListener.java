/*
 * Handles the negative button of the bind dialog from LoginBindCallback: it only cancels the
 * dialog and changes no session state.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final LoginBindCallback owner;

	CancelClickListener(LoginBindCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
