/*
 * Handles the response to the quick query for all accounts sent by ShakeClickListener. Status "1"
 * hands the list to the fragment's reusable ShakeFragment2 with filter "all" and inactive,
 * switching to it only while AppConfig.isInitialized is false. Errors 005 and 006 raise a confirm
 * dialog that ends the session, other errors are toasted, and onFinish closes the progress dialog
 * shown before the request.
 */
package com.tordenix.com.android.fragment;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class ShakeAllQueryCallback extends JsonResponseHandler {

	/**
	 * The fragment is reached through this listener; the confirm listeners also reach it this way.
	 */
	final ShakeClickListener listener;

	ShakeAllQueryCallback(ShakeClickListener listener, Class clazz) {
		super(clazz);
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		listener.fragment.dismissProgressDialog();
	}

	@Override
	public void onSuccess(Object t) {
		ShakeListVo result = (ShakeListVo) t;
		// Only status "1" shows results; any other status changes nothing beyond closing the
		// progress dialog.
		if (result.getSTATUS().equals("1")) {
			if (listener.fragment.shakeResultFragment == null)
				listener.fragment.shakeResultFragment = new ShakeFragment2(result
						.getLIST(), listener.fragment, "all", false);
			else {
				listener.fragment.shakeResultFragment.setItems(result.getLIST());
				listener.fragment.shakeResultFragment.setFilter("all");
				listener.fragment.shakeResultFragment.setActive(false);
			}

			// The static flag is set before switching, so a later success, while the flag stays
			// true, only refreshes the existing result fragment instead of pushing it again.
			if (!listener.fragment.shakeResultFragment.isAdded()
					&& !AppConfig.isInitialized) {
			AppConfig.isInitialized = true;

				listener.fragment.switchFragment(listener.fragment.shakeResultFragment);
			}
		}

	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {

		if (errorCode.equals("005") || errorCode.equals("006")) {
			AlertDialog.Builder atDlg3 = new AlertDialog.Builder(
					listener.fragment.activity);
			// Both codes share the title and button; only the message and confirm listener differ,
			// and 006 also clears the username and retry count.
			if (errorCode.equals("005")) {
				atDlg3
						.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new AllLogoutConfirmListener(this));
				atDlg3.setMessage(listener.fragment.getResources().getString(R.string.MainActivity_dengluchaoshi));
			} else if (errorCode.equals("006")) {
				atDlg3
						.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new AllReloginConfirmListener(this));
				atDlg3.setMessage(listener.fragment.getResources().getString(R.string.MainActivity_yidengchu));
			}
			atDlg3.show();
		} else {
			listener.fragment.showToast(errorMessage);
		}
	}
}
