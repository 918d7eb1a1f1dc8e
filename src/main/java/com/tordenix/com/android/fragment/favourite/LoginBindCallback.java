/*
 * Handles the reply to a login-bind check that MainMenuFavouriteFragment makes on behalf of a
 * target fragment. onSuccess reads the Login's BINDING_MARK, then shows a dialog, opens the
 * target, or starts LockActivity or LoginBindActivity for result under the stored request code.
 * onFailure turns codes 005 and 006 into dialogs. The dialog buttons are the small listener
 * classes in this package, which keep this callback as owner to reach the fragment. AppSession's
 * static retryCount and its token decide which path runs.
 */
package com.tordenix.com.android.fragment.favourite;

import android.app.AlertDialog;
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
 * 登录绑定结果回调
 */
final class LoginBindCallback extends JsonResponseHandler {
	/** 所属Fragment */
	final MainMenuFavouriteFragment fragment;

	/** 请求代码 */
	private final int requestCode;

	/** 登录后跳转的Fragment */
	private final BaseFragment target;

	/**
	 * 自定义构造方法
	 * 
	 * @param entityType
	 *            JSON解析模版类型标识
	 * @param requestCode
	 *            请求代码标识
	 */
	LoginBindCallback(final MainMenuFavouriteFragment fragment,
			Class<?> entityType, int requestCode, BaseFragment target) {
		// onSuccess casts its argument to Login, so entityType must yield Login objects.
		super(entityType);
		this.fragment = fragment;
		this.requestCode = requestCode;
		this.target = target;
	}

	/**
	 * Handles the bind-check reply. A BINDING_MARK of "1" shows a dialog, and "0" opens the target
	 * or routes to the lock or bind screen. Any other mark only dismisses the progress dialog at
	 * the end.
	 */
	@Override
	public void onSuccess(Object o) {
		Login login = (Login) o;
		String bindingMark = login.getBINDING_MARK();
		if (bindingMark.equals("1")) {
			// In the mark "1" branch the language code picks the dialog: "1" offers cancel or bind
			// and records requestCode, and any other code shows a logged-out notice whose button
			// resets the session.
			if (AppSession.getInstance().getLanguageCode().equals("1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.activity);
				builder.setTitle(fragment.getResources().getString(
						R.string.MainActivity_wenxintishi));
				builder.setMessage(fragment.getResources().getString(
						R.string.MainActivity_weilebaozhengnindeshiyonganquan));
				// 设置取消按钮
				builder.setNegativeButton(
						R.string.NodeSearchFragment_quxiao,
						new CancelClickListener(this));
				// 设置确定按钮
				builder.setPositiveButton(R.string.login_menu_bind_03,
						new BindConfirmClickListener(this));
				builder.show();
				// userLevel is set as soon as the dialog shows, before the user picks a button, so
				// pressing cancel still leaves it set.
				AppConfig.userLevel = requestCode;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.activity);
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ResetSessionClickListener(this));
				builder.setMessage(fragment.getResources().getString(
						R.string.MainActivity_yidengchu));
				builder.show();
			}
		} else if (bindingMark.equals("0")) {
			AppSession.getInstance();
			// When retryCount is 1, the target opens directly. The early return means
			// dismissProgressDialog runs once on this path too.
			if (AppSession.retryCount == 1) {
				fragment.dismissProgressDialog();
				fragment.switchFragment(target);
				return;
			}
			// 优先按本地保存的类型跳转，未保存时按返回的GESTURE跳转到手势锁或登录绑定页面
			if (AppSession.getInstance().getToken() == null || StringUtils.equals(AppSession.getInstance().getToken(), "")) {
				if (login.getGESTURE().equals("1")) {
					Intent intent = new Intent(fragment.activity,
							LockActivity.class);
					intent.putExtra("request", requestCode);
					// The screen is started from the fragment, so the result comes back to the
					// fragment's onActivityResult with requestCode.
					fragment.startActivityForResult(intent, requestCode);
				} else if (login.getGESTURE().equals("2")) {
					Intent intent = new Intent(fragment.activity,
							LoginBindActivity.class);
					intent.putExtra("request", requestCode);
					intent.putExtra("method", 1);
					fragment.startActivityForResult(intent, requestCode);
				}
			} else {
				if (AppSession.getInstance().getToken().equals("1")) {
					Intent intent = new Intent(fragment.activity,
							LockActivity.class);
					intent.putExtra("request", requestCode);
					fragment.startActivityForResult(intent, requestCode);
				} else if (AppSession.getInstance().getToken().equals("2")) {
					Intent intent = new Intent(fragment.activity,
							LoginBindActivity.class);
					intent.putExtra("request", requestCode);
					intent.putExtra("method", 1);
					fragment.startActivityForResult(intent, requestCode);
				}
			}
		}
		// This also runs after the mark "1" dialogs are shown, and for marks other than "1" and
		// "0".
		fragment.dismissProgressDialog();
	}

	/**
	 * The progress dialog is dismissed first for every failure. Only 005 and 006 show a dialog; other codes show
	 * nothing.
	 */
	@Override
	public void onFailure(String errorCode, String errorMsg) {
		fragment.dismissProgressDialog();
		String logMsg = "解绑或绑定按钮错误信息： " + errorCode + errorMsg;
		// 005为登录超时，006为已登出
		if (errorCode.equals("005") || errorCode.equals("006")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.activity);
			// 005 gets a timeout message whose button only resets the session. 006 gets a
			// logged-out message whose button also zeroes retryCount, clears the username and sets
			// language code "1".
			if (errorCode.equals("005")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new SessionDismissClickListener(this));
				builder.setMessage(fragment.getResources().getString(
						R.string.MainActivity_dengluchaoshi));
			} else if (errorCode.equals("006")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ResetSessionAltClickListener(this));
				builder.setMessage(fragment.getResources().getString(
						R.string.MainActivity_yidengchu));
			}
			builder.show();
		}
	}

}
