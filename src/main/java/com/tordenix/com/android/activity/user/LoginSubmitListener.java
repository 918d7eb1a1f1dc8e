/*
 * Shared click handler for the binding screen's login button, captcha image and loading view. Taps
 * on the image or the loading view only reload the captcha. A tap on the login button validates
 * the form, builds the common request parameters and posts login.do. Mode 0 with the agreement box
 * ticked sends a binding login handled by BindLoginCallback. Mode 1 sends a plain login for the
 * AppSession user, handled by LoginCallback. Both callbacks call saveCookies to keep the HTTP
 * client's cookies in AppSession.
 */
package com.tordenix.com.android.activity.user;

import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.LoginBind;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public final class LoginSubmitListener implements View.OnClickListener {
	final LoginBindActivity activity;

	public LoginSubmitListener(LoginBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the cookie list from the client HttpTools holds for the activity and stores it,
	 * possibly null, in AppSession; the cast needs that client to be a DefaultHttpClient.
	 */
	public final void saveCookies() {
		DefaultHttpClient httpClient = (DefaultHttpClient) HttpTools.getClient(
				activity.currentActivity).getHttpClient();
		CookieStore cookieStore = httpClient.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		AppSession.getInstance().setCookies(cookies);

		if (cookies != null) {
			for (Cookie cookie : cookies) {
				String cookieText = "JSSIONID=" + cookie.getValue()
						+ ";domain=" + cookie.getDomain();
			}
		}
	}

	@Override
	public final void onClick(View view) {

		// Captcha and loading-view taps only reload the captcha and skip all validation.
		if (view.getId() == R.id.img_login_bind_vt) {
			activity.loadCaptcha();
			return;
		}
		if (view.getId() == R.id.activity_login_bind_rel_loading) {
			activity.loadCaptcha();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();

		activity.loginInProgress = false;
		activity.account = activity.accountEdit.getText().toString();

		// The account must be 8 to 12 characters; a 7-character entry gets a toast and no request.
		// The check runs on the raw text, before any asterisks are removed.
		if (activity.account.length() < 8 || activity.account.length() > 12) {
			activity.showToastRes(R.string.yonghumingchangdubupipei);
			return;
		}

		if (AppSession.getInstance().getLanguageCode()
				.equals("0")) {
			// With language code "0", asterisks are stripped here, but only from activity.account.
			// accountId below is read again from the field.
			activity.account = activity.account.replace("*", "");
		}

		// Password and captcha must be non-empty. The password check looks at the field's text,
		// while the value sent is its tag.
		if (StringUtils.equals("", activity.passwordEdit.getText().toString())) {
			activity.showToastRes(R.string.LoginBindActivity_qingshurumima);
			return;
		}

		if (StringUtils.equals("", activity.captchaEdit.getText().toString())) {
			activity.showToastRes(R.string.LoginBindActivity_qingshuruyanzhengma);
			return;
		}

		// Upper-cased, e.g. "ab12cd34" becomes "AB12CD34"; this is the LOGIN_ID of a binding login
		// and what BindLoginCallback saves.
		final String accountId = activity.accountEdit.getText().toString()
				.toUpperCase();

		params.put("PASSWORD", activity.passwordEdit.getTag().toString());
		params.put("IMAGE_CODE", activity.captchaEdit.getText().toString());
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.currentActivity));
		params.put("CLIENTVERSION", AppConfig.sessionToken);
		params.put("PLAT_FORM", "02");
		params.put("LANGUAGE", AppConfig.language);
		params.put("GESTURE", "2"); // 是否启用手势密码

		// Parameters are built for any view that gets this far, but only the login button posts a
		// request.
		if (view.getId() != R.id.btn_login_bind) {
			return;
		}
		// Mode 0 needs the agreement box ticked; without it the user gets a toast and no request
		// is sent.
		if (activity.loginMethod == 0 && activity.agreed) {
			// 绑定登录

			long startTime = System.currentTimeMillis();
			activity.showProgressDialog();
			params.put("LOGIN_ID", accountId);
			params.put("BINDING_MARK", "1");
			HttpHelper.post(HttpTools.getClient(activity.currentActivity),
					"login.do", params, new BindLoginCallback(this,
							LoginBind.class, accountId));

		} else if (activity.loginMethod == 0 && !activity.agreed) {
			// 请勾选同意条款
			activity.showToastRes(R.string.LoginBindActivity_qingxuanzetongyitiankuan);

		} else if (activity.loginMethod == 1) {
			// 未绑定的正常登录
			long startTime = System.currentTimeMillis();

			// A plain login sends the AppSession username rather than the field, since mode 1
			// shows a masked, disabled copy of it.
			activity.showProgressDialog();
			params.put("BINDING_MARK", "0");
			params.put("LOGIN_ID", AppSession.getInstance().getUsername());
			HttpHelper.post(HttpTools.getClient(activity.currentActivity),
					"login.do", params,
					new LoginCallback(this, LoginBind.class));
		}
	}
}
