/*
 * Turns a Login reply into a web page push on MainActivity. The binding mark and app language
 * choose the page address, which is written with a title and a flag into MainActivity's shared
 * fragmentArgs bundle. webFragment is then given those arguments and pushed. Failures hide the
 * progress dialog and toast the server message.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

import android.widget.Toast;

final class MobileBankLoginCallback extends JsonResponseHandler {
	final MainActivity mainActivity;

	MobileBankLoginCallback(MainActivity mainActivity, Class cls) {
		super(cls);
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onSuccess(Object response) {
		Login login = ((Login) response);
		String bindingMark = login.getBINDING_MARK();
		// getBINDING_MARK must not be null. A mark other than "1" or "0" writes no PageURL, so the
		// bundle keeps whatever address an earlier call left in it. In each branch,
		// AppConfig.language "1" picks the English address. The "0" addresses append the session
		// username as the mid parameter.
		if (bindingMark.equals("1")) {
			if (StringUtils.equals(AppConfig.language, "1")) {
				this.mainActivity.fragmentArgs.putString("PageURL",
						"https://mobile.bank.example/en/index.jsp");
			} else {
				this.mainActivity.fragmentArgs.putString("PageURL",
						"https://mobile.bank.example/index.jsp");
			}
		} else if (bindingMark.equals("0")) {
			if (StringUtils.equals(AppConfig.language, "1")) {
				this.mainActivity.fragmentArgs.putString("PageURL",
						"https://mobile.bank.example/m?language=en"
								+ "&transName=GoLoginApp&mid="
								+ AppSession.getInstance().getUsername());
			} else {
				this.mainActivity.fragmentArgs.putString("PageURL",
						"https://mobile.bank.example/m?language=big5"
								+ "&transName=GoLoginApp&mid="
								+ AppSession.getInstance().getUsername());
			}
		}

		this.mainActivity.dismissProgressDialog();
		this.mainActivity.fragmentArgs.putString("Title",
				this.mainActivity.getResources().getString(
						R.string.liudongyinhang));
		this.mainActivity.fragmentArgs.putBoolean("ldyh", true);
		this.mainActivity.webFragment.setArguments(mainActivity.fragmentArgs);
		this.mainActivity.pushFragment(this.mainActivity.webFragment);
	}

	@Override
	public final void onFailure(String code, String message) {
		String errorInfo = "流动银行请求是否登录报错信息：" + message;
		this.mainActivity.dismissProgressDialog();
		Toast.makeText(this.mainActivity, message, Toast.LENGTH_SHORT).show();
	}
}
