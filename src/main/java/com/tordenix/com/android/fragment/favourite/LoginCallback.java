/*
 * Finishes the mobile-banking tap started in FavouriteClickListener: when the device-validation
 * response arrives, it picks a page URL from the Login binding mark and the language, adds a title
 * and flag to the Bundle stored on the fragment, attaches it to the stored fragment and switches
 * to it.
 */
package com.tordenix.com.android.fragment.favourite;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 登陆mbs的回调事件
 * 
 */
final class LoginCallback extends JsonResponseHandler {
	final FavouriteClickListener outer;
	LoginCallback(FavouriteClickListener favouriteClickListener, Class responseClass) {
		super(responseClass);
		this.outer=favouriteClickListener;
	}
	@Override
	public void onSuccess(Object response) {
		Login msg = (Login) response;
		// BINDING_MARK must be non-null, since equals is called on it; a value other than 1 or 0
		// adds no PageURL, though the switch below still happens.
		String binding_mark = msg.getBINDING_MARK();
		if (binding_mark.equals("1")) {//已经绑定
			//直接回到mbs首页
			if (StringUtils.equals(AppConfig.language, "1")) {
				outer.fragment.fragmentArgs.putString("PageURL","https://mbs.bank.example/en/index.jsp");
			}else{
				outer.fragment.fragmentArgs.putString("PageURL","https://mbs.bank.example/index.jsp");
			}
		} else if (binding_mark.equals("0")) {
			// 还没绑定mbs
			// 先进行绑定
			if (StringUtils.equals(AppConfig.language, "1")) {
				outer.fragment.fragmentArgs.putString("PageURL","https://mbs.bank.example/m?language=en&transName=GoLoginApp&mid="+ AppSession.getInstance().getUsername());
			}else{
				outer.fragment.fragmentArgs.putString("PageURL","https://mbs.bank.example/m?language=big5&transName=GoLoginApp&mid="+ AppSession.getInstance().getUsername());
			} 
		}
		// Dismissal comes before the switch, so the progress dialog is closed in every success
		// path.
		outer.fragment.dismissProgressDialog();
		outer.fragment.fragmentArgs.putString("Title", outer.fragment.getResources().getString(R.string.liudongyinhang));
		outer.fragment.fragmentArgs.putBoolean("ldyh", true);
		outer.fragment.currentFragment.setArguments(outer.fragment.fragmentArgs);
		outer.fragment.switchFragment(outer.fragment.currentFragment);
	}

	@Override
	public void onFailure(String response, String exception) {
		String msg = "流动银行请求是否登录报错信息：" + exception;
		// Failure only dismisses the progress dialog.
		outer.fragment.dismissProgressDialog();
	}
}
