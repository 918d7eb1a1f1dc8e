/*
 * Handles the device-validation reply that follows a tap on the bind/login row of the side menu. A
 * BINDING_MARK of "1" either shows a notice whose OK button clears the session (language code "0")
 * or opens LoginBindActivity with method 0. A mark of "0" asks whether to unbind, and answering
 * yes posts the logout request through LogoutRequestListener. Failure codes "005" and "006" get a
 * notice dialog that resets the session on OK, and any other failure shows the server message as a
 * toast.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 登录状态回调
 * 
 */
final class BindStatusCallback extends JsonResponseHandler {
	/**
	 * The touch listener that sent the request, whose activity field supplies the MainActivity
	 * used for dialogs, resources and launching screens.
	 */
	final LoginViewTouchListener owner;

	BindStatusCallback(LoginViewTouchListener owner, Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The progress dialog closes as soon as the request starts, not when the reply arrives.
		owner.activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(Object t) {
		Login login = (Login) t;
		String memark = login.getBINDING_MARK();
		// Marks other than "1" and "0" fall through and show nothing.
		if (memark.equals("1")) {
			if (StringUtils.equals(AppSession.getInstance().getLanguageCode(),
					"0")) {
				Builder dialog = new AlertDialog.Builder(owner.activity.activity);
				dialog.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ClearSessionListener2(this));
				dialog.setMessage(owner.activity.getResources().getString(
						R.string.MainActivity_yidengchu));
				dialog.show();
			} else {
				Intent intent = new Intent(owner.activity.activity,
						LoginBindActivity.class);
				// AppConfig.userLevel holds a request code saved earlier by LoginStatusHandler.
				// When it is nonzero, it is used both as the "request" extra and as the activity
				// request code, so userLevel 401 launches with request code 401.
				if (AppConfig.userLevel == 0) {
					intent.putExtra("method", 0);
					owner.activity.startActivity(intent);
				} else {
					String message = ">>>>>>>>>上次记录功能点ID：" + AppConfig.userLevel;
					intent.putExtra("request", AppConfig.userLevel);
					intent.putExtra("method", 0);
					owner.activity.startActivityForResult(intent, AppConfig.userLevel);
				}
			}
		} else if (memark.equals("0")) {
			Builder dialog = new AlertDialog.Builder(owner.activity.activity);
			dialog.setTitle(
					owner.activity.getResources().getString(
							R.string.MainActivity_wenxintishi))
					.setMessage(
							owner.activity.getResources().getString(
									R.string.MainActivity_shifoujiebang));
			dialog.setPositiveButton(R.string.MainActivity_shi,
					new LogoutRequestListener(this));
			dialog.setNegativeButton(R.string.MainActivity_fou,
					new NoopNegativeListener(this));
			dialog.show();
		}
	}

	@Override
	public void onFailure(String arg1, String arg2) {
		String errorInfo = "解绑或绑定按钮错误信息： " + arg1 + arg2;
		// The two codes differ in message and listener: for "005" OK only resets the session, and
		// for "006" OK also zeroes retryCount, blanks the username and sets the language code to
		// "1".
		if (arg1.equals("005") || arg1.equals("006")) {
			Builder dialog = new AlertDialog.Builder(owner.activity.activity);
			if (arg1.equals("005")) {
				dialog.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new DismissOnlyListener2(this));
				dialog.setMessage(owner.activity.getResources().getString(R.string.MainActivity_dengluchaoshi));

			} else if (arg1.equals("006")) {
				dialog.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ResetSessionListener(this));
				dialog.setMessage(owner.activity.getResources().getString(
						R.string.MainActivity_yidengchu));
			}
			dialog.show();
		} else {
			owner.activity.showToast(arg2);
		}
	}
}
