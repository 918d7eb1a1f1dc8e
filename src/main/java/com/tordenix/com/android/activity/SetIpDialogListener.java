/*
 * Dialog button handler that closes SetIpActivity with result code -1, the value of
 * Activity.RESULT_OK, so the calling screen receives a success result.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

final class SetIpDialogListener implements DialogInterface.OnClickListener {
	final SetIpActivity activity;

	SetIpDialogListener(SetIpActivity setIpActivity) {
		super();
		activity = setIpActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		activity.setResult(-1);
		activity.finish();
	}
}
