/*
 * Handles the reply to the login-bind check that MainMenuFavouriteFragment makes before opening
 * stock information. A BINDING_MARK of "1" opens StockInformationFragment as not logged in. "0"
 * opens it as logged in when retryCount is 1, and otherwise asks the user to log in or enter as a
 * visitor. Each opening writes "Title" and "isLogin" into the fragment's shared fragmentArgs and
 * switches to a new fragment held in currentFragment. Failures 005 and 006 show session dialogs,
 * and other failures show the server message.
 */
package com.tordenix.com.android.fragment.favourite;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.StockInformationFragment;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

/**
 * 股票资讯登录绑定结果回调
 */
final class StockInfoLoginCallback extends JsonResponseHandler {
	/** 所属Fragment */
	final MainMenuFavouriteFragment fragment;

	/**
	 * 自定义构造方法
	 *
	 * @param entityType
	 *            JSON解析模版类型标识
	 */
	StockInfoLoginCallback(final MainMenuFavouriteFragment fragment, Class<?> entityType) {
		// onSuccess casts its argument to Login, so entityType must produce Login objects.
		super(entityType);
		this.fragment = fragment;
	}

	/**
	 * The base start runs first, then the progress dialog is dismissed as the request begins.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The dialog is dismissed here at the start, so neither onSuccess nor onFailure touches
		// the progress dialog.
		fragment.dismissProgressDialog();
	}

	@Override
	public void onSuccess(Object o) {
		Login login = (Login) o;
		// Marks other than "1" and "0" do nothing.
		String bindingMark = login.getBINDING_MARK();
		if (bindingMark.equals("1")) {
			// 以未登录身份打开股票资讯
			fragment.currentFragment = new StockInformationFragment();
			// fragmentArgs is reused across openings, so each path sets both keys to overwrite
			// what an earlier opening left there.
			fragment.fragmentArgs.putString("Title", fragment.getResources().getString(R.string.stock_information_fragment_gupiaozixun));
			fragment.fragmentArgs.putBoolean("isLogin", false);
			fragment.currentFragment.setArguments(fragment.fragmentArgs);
			fragment.switchFragment(fragment.currentFragment);
		} else if (bindingMark.equals("0")) {
			AppSession.getInstance();
			if (AppSession.retryCount == 1) {
				// 以已登录身份打开股票资讯
				fragment.currentFragment = new StockInformationFragment();
				fragment.fragmentArgs.putString("Title", fragment.getResources().getString(R.string.stock_information_fragment_gupiaozixun));
				fragment.fragmentArgs.putBoolean("isLogin", true);
				fragment.currentFragment.setArguments(fragment.fragmentArgs);
				fragment.switchFragment(fragment.currentFragment);
				return;
			}
			// 提示先登录或以访客身份进入
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			builder.setTitle(R.string.StockInformationFragment_tishi);
			// The prompt follows AppConfig.language, not AppSession's language code. A value other
			// than "0", "1" or "2" leaves the message unset, so the dialog shows only its title
			// and buttons.
			if (AppConfig.language.equals("0")) {
				builder.setMessage("請先登錄，或以訪客身份進入？");
			} else if (AppConfig.language.equals("1")) {
				builder.setMessage("Login, or access as 'Vistor'?");
			} else if (AppConfig.language.equals("2")) {
				builder.setMessage("请先登录，或以访客身份进入？");
			}
			// The Login reply is handed to the login button so it can fall back on GESTURE when no
			// token is stored.
			builder.setPositiveButton(R.string.StockInformationFragment_denglu,
					new LockRedirectClickListener(this, login))
					.setNegativeButton(R.string.StockInformationFragment_fangke,
							new VisitorAccessClickListener(this)).show();
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMsg) {
		String logMsg = "解绑或绑定按钮错误信息： " + errorCode + errorMsg;
		// 005为登录超时，006为已登出
		if (errorCode.equals("005") || errorCode.equals("006")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			if (errorCode.equals("005")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new DismissClickListener(this));
				builder.setMessage(fragment.getResources().getString(R.string.MainActivity_dengluchaoshi));
			} else if (errorCode.equals("006")) {
				builder.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ResetSessionStockClickListener(this));
				builder.setMessage(fragment.getResources().getString(R.string.MainActivity_yidengchu));
			}
			builder.show();
		} else {
			// Unlike LoginBindCallback, other error codes reach the user as the server's message.
			fragment.showMessage(errorMsg);
		}
	}
}
