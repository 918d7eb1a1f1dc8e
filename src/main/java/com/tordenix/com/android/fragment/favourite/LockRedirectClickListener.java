/*
 * Handles the login button of the visitor prompt from StockInfoLoginCallback. After dismissing the
 * dialog it picks a screen from a value of "1" or "2": the session token when one is set, or else
 * the GESTURE field of the Login reply passed in. "1" starts LockActivity, and "2" starts
 * LoginBindActivity with method 1; both use request code 1028, and any other value starts nothing.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;
import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;

import org.apache.commons.lang.StringUtils;

final class LockRedirectClickListener implements DialogInterface.OnClickListener {
	final StockInfoLoginCallback owner;
	private final Login login;

	LockRedirectClickListener(StockInfoLoginCallback owner, Login login) {
		this.owner = owner;
		this.login = login;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		// 优先按本地保存的类型跳转，未保存时按返回的GESTURE跳转到手势锁或登录绑定页面
		if (AppSession.getInstance().getToken() == null || StringUtils.equals(AppSession.getInstance().getToken(), "")) {
			if (login.getGESTURE().equals("1")) {
				Intent intent = new Intent(owner.fragment.activity, LockActivity.class);
				// The same 1028 goes into the "request" extra and is used as the request code, so
				// the started screen and onActivityResult both see it.
				intent.putExtra("request", 1028);
				// The screen is started from the fragment's activity, so the result returns to
				// that activity's onActivityResult, while LoginBindCallback starts from the
				// fragment itself.
				owner.fragment.activity.startActivityForResult(intent, 1028);
			} else if (login.getGESTURE().equals("2")) {
				Intent intent = new Intent(owner.fragment.activity, LoginBindActivity.class);
				intent.putExtra("request", 1028);
				intent.putExtra("method", 1);
				owner.fragment.activity.startActivityForResult(intent, 1028);
			}
		} else {
			// A non-empty token takes precedence here, and GESTURE is ignored even when it
			// differs.
			if (AppSession.getInstance().getToken().equals("1")) {
				Intent intent = new Intent(owner.fragment.activity, LockActivity.class);
				intent.putExtra("request", 1028);
				owner.fragment.activity.startActivityForResult(intent, 1028);
			} else if (AppSession.getInstance().getToken().equals("2")) {
				Intent intent = new Intent(owner.fragment.activity, LoginBindActivity.class);
				intent.putExtra("request", 1028);
				intent.putExtra("method", 1);
				owner.fragment.activity.startActivityForResult(intent, 1028);
			}
		}
	}
}
