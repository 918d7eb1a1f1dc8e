/*
 * Dialog click listener whose onClick does nothing; it only keeps the BankCardClickListener it was
 * created with.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

final class NoOpClickListener implements
		DialogInterface.OnClickListener {
	final BankCardClickListener owner;

	NoOpClickListener(final BankCardClickListener owner) {
		this.owner = owner;
			}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;

	}
}
