/*
 * Handles a device-validation reply for a feature request, holding the request code and the
 * fragment to show once access passes. A BINDING_MARK of "1" with language code "1" shows a
 * binding prompt and records requestCode in AppConfig.userLevel, which BindStatusCallback later
 * reuses; with any other language code it shows a notice whose OK clears the session. A mark of
 * "0" either pushes the fragment at once or launches LockActivity or LoginBindActivity for a
 * result under requestCode. Failures "005" and "006" show notice dialogs, and other failures show
 * a toast.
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
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

/**
 * Json回调
 *
 */
final class LoginStatusHandler extends JsonResponseHandler {
	/**
	 * Sent both as the "request" extra and as the startActivityForResult code, so the launched
	 * screen and the returning result carry the same number.
	 */
	private final int requestCode;

	private final BaseFragment fragment;

	final MainActivity activity;

	LoginStatusHandler(MainActivity dActivity, Class pClazz,
			int requestCode2, BaseFragment fragment) {
		super(pClazz);
		activity = dActivity;
		requestCode = requestCode2;
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		Login login = (Login) t;
		String memark = login.getBINDING_MARK();
		if (memark.equals("1")) {
			if (AppSession.getInstance().getLanguageCode().equals("1")) {
				Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle(activity.getResources().getString(
						R.string.MainActivity_wenxintishi));
				dialog.setMessage(activity.getResources().getString(
						R.string.MainActivity_weilebaozhengnindeshiyonganquan));
				dialog.setNegativeButton(R.string.NodeSearchFragment_quxiao,
						new CancelClickListener(this));
				dialog.setPositiveButton(R.string.login_menu_bind_03,
						new CancelAndRefreshListener(this));
				dialog.show();
				// This runs right after show(), which does not block. The value stays until it is
				// overwritten, so a later bind tap in the menu resumes this request code.
				AppConfig.userLevel = requestCode;
			} else {
				Builder dialog = new AlertDialog.Builder(activity.activity);
				dialog.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
						R.string.RateAddActivity_queding,
						new ClearSessionListener(this));
				dialog.setMessage(activity.getResources().getString(
						R.string.MainActivity_yidengchu));
				dialog.show();
			}
		} else if (memark.equals("0")) {
			// With retryCount 1 the fragment is pushed at once, skipping both screens. The
			// progress dialog is closed here because the return skips the dismissal at the end.
			if (AppSession.getInstance().retryCount == 1) {
				activity.dismissProgressDialog();
				activity.pushFragment(fragment);
				return;
			}
			// The token decides first, and GESTURE is the fallback for a null or empty token:
			// GESTURE "1" launches LockActivity under requestCode. Values other than "1" or "2"
			// launch nothing.
			if (AppSession.getInstance().getToken() == null
					|| StringUtils.equals(AppSession.getInstance().getToken(),
							"")) {
				if (login.getGESTURE().equals("1")) {
					Intent intent = new Intent(activity.activity,
							LockActivity.class);
					intent.putExtra("request", requestCode);
					activity.startActivityForResult(intent, requestCode);
				} else if (login.getGESTURE().equals("2")) {
					Intent intent = new Intent(activity.activity,
							LoginBindActivity.class);
					intent.putExtra("request", requestCode);
					intent.putExtra("method", 1);
					activity.startActivityForResult(intent, requestCode);
				}
			} else {
				if (AppSession.getInstance().getToken().equals("1")) {
					Intent intent = new Intent(activity.activity,
							LockActivity.class);
					intent.putExtra("request", requestCode);
					activity.startActivityForResult(intent, requestCode);
				} else if (AppSession.getInstance().getToken().equals("2")) {
					Intent intent = new Intent(activity.activity,
							LoginBindActivity.class);
					intent.putExtra("request", requestCode);
					intent.putExtra("method", 1);
					activity.startActivityForResult(intent, requestCode);
				}
			}
		}
		// Reached on every path except the early return, including marks other than "1" and "0".
		activity.dismissProgressDialog();
	}

	@Override
	public void onFailure(String arg1, String arg2) {
		activity.dismissProgressDialog();
		String errorInfo = "解绑或绑定按钮错误信息： " + arg1 + arg2;
		if (arg1.equals("005") || arg1.equals("006")) {
			Builder dialog = new AlertDialog.Builder(activity.activity);

			// "006" makes OK also zero retryCount, blank the username and set language "1", while
			// "005" makes OK only reset the session.
			if (arg1.equals("006")) {
				dialog.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
						R.string.RateAddActivity_queding,
						new ClearSessionOkListener(this));
				dialog.setMessage(activity.getResources().getString(
						R.string.MainActivity_yidengchu));
			} else if (arg1.equals("005")) {
				dialog.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
						R.string.RateAddActivity_queding,
						new DismissOnlyListener(this));
				dialog.setMessage(activity.getResources().getString(
						R.string.MainActivity_dengluchaoshi));
			}
			dialog.show();
		} else {
			activity.showToast(arg2);
		}
	}
}
