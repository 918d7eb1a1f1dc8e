/*
 * Dialog button listener with an empty onClick, so a button can be offered without any side
 * effect; it keeps the BankCardClickListener it was built with.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

/**
 * 无操作
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final BankCardClickListener owner;

	NoOpDialogListener(final BankCardClickListener owner) {
		this.owner = owner;
	}

	@Override public void onClick(final DialogInterface dialog,
								  final int id) {
		/* NO OP */
	}

}
