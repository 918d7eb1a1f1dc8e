/*
 * Handles the bind dialog's negative button, and the click does nothing more.
 */
package com.tordenix.com.android.fragment.counter;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final DeviceBindCallback callback;
	
	CancelDialogClickListener(DeviceBindCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消
	}

}
