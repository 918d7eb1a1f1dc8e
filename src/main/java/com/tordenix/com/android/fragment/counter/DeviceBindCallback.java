/*
 * Handles the server's reply to the device validation post sent by DingqiCounterFragment's online
 * button. On success the reply's binding mark decides whether a bind prompt is shown or the
 * account web page is opened. On success and on failure alike, the fragment's progress dialog is
 * dismissed.
 */
package com.tordenix.com.android.fragment.counter;

import android.app.AlertDialog;
import android.os.Bundle;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

final class DeviceBindCallback extends JsonResponseHandler {

	final DingqiCounterFragment fragment;
	
	DeviceBindCallback(DingqiCounterFragment fragment, Class type) {
		super(type);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object content) {
		// The content is a Login because the fragment builds this handler with Login.class.
		Login login = (Login) content;
		String mark = login.getBINDING_MARK();// 获得绑定标示
		// "1" asks the user to bind first, and "0" opens the account page. Any other mark only
		// dismisses the progress dialog.
		if (mark.equals("1")) {// 说明当前选中设备未绑定
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			builder.setTitle(fragment.getResources().getString(R.string.MainActivity_wenxintishi))
					.setMessage(fragment.getResources().getString(R.string.CalculatorDingQiFragment_bangdinghoufangketiaozhuan))
					.setPositiveButton(R.string.login_menu_bind, new BindDialogClickListener(this));// 绑定
			builder.setNegativeButton(R.string.NodeSearchFragment_quxiao, new CancelDialogClickListener(this));// 取消
			builder.show();
		} else if (mark.equals("0")) {
			// The page is kept in the fragment's parentPage before switching, the same as the
			// fragment's direct path when retryCount is not 0.
			fragment.parentPage = new WebViewFragment();
			Bundle b = new Bundle();
			// A language setting of "1" selects the English page, and any other value selects the
			// big5 page.
			if (StringUtils.equals(AppConfig.language, "1")) {// 英文
				b.putString("PageURL", "https://mbs.bank.example/m?language=en&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername() + "&direct=Fixopen");
			} else {// 中文
				b.putString("PageURL", "https://mbs.bank.example/m?language=big5&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername() + "&direct=Fixopen");
			}
			b.putString("Title", fragment.getResources().getString(R.string.liudongyinhang));
			b.putBoolean("ldyh", true);
			fragment.parentPage.setArguments(b);
			fragment.switchFragment(fragment.parentPage);
		}
		// Reached on every success path. Failure also dismisses, so each response ends the
		// progress dialog once.
		fragment.dismissProgressDialog();
	}

	@Override
	public void onFailure(String error, String text) {
		// A failed request shows no message and only ends the progress dialog.
		fragment.dismissProgressDialog();
	}
}
