/*
 * Negative-button handler for the login prompt raised by LoginStatusCallback2. After dismissing
 * the dialog, it pushes a new StockInformationFragment with the stock-information title and
 * isLogin false.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.StockInformationFragment;

final class LoginDialogNegativeListener implements
		DialogInterface.OnClickListener {

	final LoginStatusCallback2 statusCallback;

	LoginDialogNegativeListener(final LoginStatusCallback2 statusCallback) {
		this.statusCallback = statusCallback;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		statusCallback.activity.webFragment = new StockInformationFragment();
		// fragmentArgs is the activity's shared Bundle, so these keys overwrite values left by
		// earlier pushes.
		statusCallback.activity.fragmentArgs.putString(
				"Title",
				statusCallback.activity.getResources().getString(
						R.string.stock_information_fragment_gupiaozixun));
		statusCallback.activity.fragmentArgs.putBoolean("isLogin", false);
		statusCallback.activity.webFragment.setArguments(statusCallback.activity.fragmentArgs);
		statusCallback.activity.pushFragment(statusCallback.activity.webFragment);
	}
}
