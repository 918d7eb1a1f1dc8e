/*
 * Handles the loginOver.do reply sent when the user skips lock setup. Success sets token "2" and
 * language code "0" in AppSession and closes LoginMethodSetActivity; a failure leaves the page
 * open.
 */
package com.tordenix.com.android.activity.user;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class LoginMethodSetCallback extends JsonResponseHandler {
	final LoginMethodSetClickListener listener;

	LoginMethodSetCallback(LoginMethodSetClickListener listener, Class<?> entityClass) {
		super(entityClass);
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Object entity) {
		AppSession.getInstance().setToken("2");
		AppSession.getInstance().setLanguageCode("0");
		listener.activity.finish();
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
	
	}
}
