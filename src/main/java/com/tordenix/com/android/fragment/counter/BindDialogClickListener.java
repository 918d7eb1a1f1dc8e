/*
 * Handles the positive button of the bind dialog by opening LoginBindActivity for a result on the
 * calculator fragment.
 */
package com.tordenix.com.android.fragment.counter;

import android.content.DialogInterface;
import android.content.Intent;

import com.tordenix.com.android.activity.user.LoginBindActivity;

final class BindDialogClickListener implements DialogInterface.OnClickListener {

	final DeviceBindCallback callback;
	
	BindDialogClickListener(DeviceBindCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 绑定
		Intent intent1 = new Intent(callback.fragment.activity, LoginBindActivity.class);
		intent1.putExtra("request", 201);
		intent1.putExtra("method", 0);
		// The value 201 is sent both as the "request" extra and as the request code, so the result
		// comes back to the fragment's onActivityResult.
		callback.fragment.startActivityForResult(intent1, 201);
	}

}
