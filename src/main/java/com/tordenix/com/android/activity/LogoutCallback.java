/*
 * Handles the loginOut.do reply. When the request starts it closes the drawer, and on success it
 * clears the session the same way the notice handlers do and then redraws the login view; a
 * failure leaves the session as it was.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class LogoutCallback extends JsonResponseHandler {
	
	final LogoutRequestListener owner;
	
	LogoutCallback(LogoutRequestListener owner, Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		super.onStart();
		// owner.owner.owner walks from LogoutRequestListener to BindStatusCallback to
		// LoginViewTouchListener to reach MainActivity.
		owner.owner.owner.activity.drawerLayout.closeDrawer(owner.owner.owner.activity.menuLayout);
	}

	@Override
	public void onSuccess(Object t) {
		AppSession.getInstance().reset();
		AppSession.retryCount = 0;
		AppSession.getInstance().setUsername("");
		AppSession.getInstance().setLanguageCode("1");
		owner.owner.owner.activity.updateLoginView();
	}

	@Override
	public void onFailure(String arg1, String arg2) {
	}
}
