/*
 * No-button handler for BindStatusCallback's unbind question. Declining sends no request and
 * leaves the session unchanged.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoopNegativeListener implements OnClickListener {
	final BindStatusCallback owner;

	NoopNegativeListener(BindStatusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
