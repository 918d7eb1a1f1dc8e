/*
 * Handles the JSON reply to a request made from MainActivity. On success it swaps the gesture
 * icon, writes fixed token and language values to AppSession and hides the progress dialog. On
 * failure it hides the dialog and either toasts the message or, for two specific codes, shows an
 * alert whose button listener resets the session.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class GestureCloseCallback extends JsonResponseHandler {
	final MainActivity mainActivity;

	GestureCloseCallback(MainActivity mainActivity, Class cls) {
		super(cls);
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onSuccess(Object response) {
		mainActivity.gesturImage.setImageResource(R.drawable.push_close);
		AppSession.getInstance().setToken("2");
		AppSession.getInstance().setLanguageCode("0");
		mainActivity.dismissProgressDialog();
	}

	@Override
	public final void onFailure(String code, String message) {
		mainActivity.dismissProgressDialog();
		String errorInfo = "关闭手势密码错误信息： " + code + message;
		// code must not be null. Only "005" and "006" get a dialog, built on MainActivity's
		// activity field as context, and each code gets its own message and listener. Every other
		// code shows the server message as a toast.
		if (!code.equals("005") && !code.equals("006")) {
			mainActivity.showToast(message);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.mainActivity.activity);
			if (code.equals("005")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(
								R.string.RateAddActivity_queding,
								new DismissDialogListener(this));
				builder.setMessage(this.mainActivity.getResources().getString(
						R.string.MainActivity_dengluchaoshi));
			} else if (code.equals("006")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(
								R.string.RateAddActivity_queding,
								new ResetDialogListener(this));
				builder.setMessage(this.mainActivity.getResources().getString(
						R.string.MainActivity_yidengchu));
			}

			builder.show();
		}

	}
}
