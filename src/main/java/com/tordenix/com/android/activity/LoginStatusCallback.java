/*
 * Handles the device-validation reply sent when the logout row is tapped while retryCount is 0.
 * With a BINDING_MARK of "1" and language code "0", it clears the session locally, redraws the
 * login view and shows a notice; with any other language code it opens LoginBindActivity with
 * method 0. With a mark of "0" it picks the next screen from the session token, or from the
 * reply's GESTURE when the token is null or empty. A value of "1" opens LockActivity and "2" opens
 * LoginBindActivity with method 1. Failures only build an error string.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

import org.apache.commons.lang.StringUtils;

/**
 * 登录状态回调
 */
final class LoginStatusCallback extends JsonResponseHandler {
	
    /**
     * The touch listener that created this handler, reached for its MainActivity.
     */
    final LoginViewTouchListener owner;
	
	LoginStatusCallback(LoginViewTouchListener owner, Class clazz) {
		super(clazz);
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The progress dialog closes at request start, and no other point in this handler closes
		// it.
		owner.activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(Object t) {
		Login login = (Login) t;
		String memark = login.getBINDING_MARK();
		if (memark.equals("1")) {
			if (AppSession.getInstance().getLanguageCode().equals("0")) {
				// The session is cleared before updateLoginView runs, so the redrawn view already
				// shows the cleared state and the dialog's OK button has nothing left to do.
				AppSession.getInstance().reset();
				AppSession.retryCount = 0;
				AppSession.getInstance().setUsername("");
				AppSession.getInstance().setLanguageCode("1");
				owner.activity.updateLoginView();
				Builder dialog = new AlertDialog.Builder(owner.activity.activity);
				dialog.setTitle(owner.activity.getResources().getString(
						R.string.MainActivity_wenxintishi));
				dialog.setMessage(R.string.MainActivity_yidengchu);
				dialog.setPositiveButton(R.string.RateAddActivity_queding,
						new NoopClickListener(this));
				dialog.show();
			} else {
				Intent intent = new Intent(owner.activity.activity,
						LoginBindActivity.class);
				intent.putExtra("method", 0);
				owner.activity.startActivity(intent);
			}
		} else if (memark.equals("0")) {
			// The shared static counter is read again when the reply arrives, and a value of 1
			// ends handling without opening any screen.
			if (AppSession.getInstance().retryCount == 1) {
				return;
			}
			// For example, an empty token with GESTURE "2" opens LoginBindActivity with method 1,
			// a token of "1" opens LockActivity whatever GESTURE holds, and any other value opens
			// nothing.
			if (AppSession.getInstance().getToken() == null
					|| StringUtils.equals(AppSession.getInstance().getToken(),
							"")) {
				if (login.getGESTURE().equals("1")) {
					Intent intent = new Intent(owner.activity.activity,
							LockActivity.class);
					owner.activity.startActivity(intent);
				} else if (login.getGESTURE().equals("2")) {
					Intent intent = new Intent(owner.activity.activity,
							LoginBindActivity.class);
					intent.putExtra("method", 1);
					owner.activity.startActivity(intent);
				}
			} else {
				if (AppSession.getInstance().getToken().equals("1")) {
					Intent intent = new Intent(owner.activity.activity,
							LockActivity.class);
					owner.activity.startActivity(intent);
				} else if (AppSession.getInstance().getToken().equals("2")) {
					Intent intent = new Intent(owner.activity.activity,
							LoginBindActivity.class);
					intent.putExtra("method", 1);
					owner.activity.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onFailure(String arg1, String arg2) {
		String errorInfo = "errorCode:"+arg1 + ",errorMsg" + arg2;
	}
}
