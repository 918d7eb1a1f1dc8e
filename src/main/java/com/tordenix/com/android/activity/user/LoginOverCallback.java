/*
 * Handles the loginOver.do reply posted by LoginCallback for request code 800. Success sets token
 * "2" and language code "0" in AppSession.
 */
package com.tordenix.com.android.activity.user;

import android.util.Log;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class LoginOverCallback extends JsonResponseHandler {
	final LoginBindActivity activity;

	LoginOverCallback(LoginBindActivity activity, Class<?> entityClass) {
		super(entityClass);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		// The page is closed in onFinish, so it closes whether the call succeeded or failed.
		super.onFinish();
		activity.dismissProgressDialog();
		activity.finish();
	}

	@Override
	public final void onSuccess(Object entity) {
		AppSession.getInstance().setToken("2");
		AppSession.getInstance().setLanguageCode("0");
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		// A failure goes only to the error log under this class's tag; the user sees no message.
		String logMessage = "登录成功后切换为文本登录-----失败！"+errorCode+","+errorMsg;
		Log.e("LoginOverCallback", logMessage);
	}
}
