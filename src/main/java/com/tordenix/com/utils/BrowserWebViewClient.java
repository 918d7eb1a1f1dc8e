/*
 * Drives a WebView's page loading: a NativePlugin wait panel is shown when each page starts, and
 * hidden when it finishes or fails. Load errors are replaced by a short HTML message. Telephone
 * links go to the system dialer. Any other link is loaded in the same view after the AppSession
 * cookies are copied into the platform CookieManager. AppConfig.baseUrl decides which pages and
 * cookie targets count as the app's own.
 */
package com.tordenix.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.plugin.NativePlugin;
import com.brinevik.config.AppConfig;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class BrowserWebViewClient extends WebViewClient {

	private NativePlugin nativePlugin;
	
	private Activity activity;

	public BrowserWebViewClient(Activity activity, NativePlugin nativePlugin) {
		this.nativePlugin = nativePlugin;
		this.activity = activity;
	}

	/**
	 * Adds NEW_TASK and starts the intent with request code 0; any exception, such as no app
	 * handling the intent, is printed and reported as false instead of propagating.
	 */
	private boolean startActivitySafely(Intent intent) {
        boolean bReturn = false;
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 0);
            bReturn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bReturn;
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String mString = "页面结束Finished新页面URL>>>>>" + url;

		// On baseUrl pages the panel is hidden only in secure mode or on the two listed pages,
		// otherwise it stays shown after this call; pages outside baseUrl always hide it.
		if (url.startsWith(AppConfig.baseUrl)) {
			if (AppConfig.isSecure || url.contains("page/otn/online_no/online_no.html")||
					url.contains("page/otn/online_no/t8kNo.html")) {
				nativePlugin.hideWaitPanel();
			}
		} else {
			nativePlugin.hideWaitPanel();
		}
		view.requestFocus();
	}

	@Override
	public void onPageStarted(WebView view, String url,Bitmap favicon) {
		// Records the URL of the most recent page start in AppConfig.currentUrl.
		AppConfig.currentUrl = url;
		// onPageFinished or onReceivedError hides the panel again.
		nativePlugin.showWaitPanel();
		String mString = "页面开始Started新页面URL不是电话号码>>>>>" + url;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		final String errorString = "页面加载错误信息onReceivedError===" + errorCode + "\n错误RUL：" + failingUrl + "\n错误原因描述：" + description;
		String errorMessage = "未知错误";
		// Codes not listed keep the generic message.
		switch (errorCode) {
		case ERROR_AUTHENTICATION:
			errorMessage = "用户认证失败";
			break;
		case ERROR_BAD_URL:
			errorMessage = "URL 格式错误";
			break;
		case ERROR_CONNECT:
			errorMessage = "连接服务器失败";
			break;
		case ERROR_PROXY_AUTHENTICATION:
			errorMessage = "用户代理验证失败";
			break;
		case ERROR_TIMEOUT:
			errorMessage = "网络连接超时";
			break;
		case ERROR_HOST_LOOKUP:
			errorMessage = "服务器绑定或代理失败";
			break;
		}
		final String ERROR_HTML = "<html><head></head><body>" + errorMessage
				+ "</body></html>";
		// Shows the message in place of the failed page and hides the panel that onPageStarted
		// showed.
		view.loadDataWithBaseURL("about:blank", ERROR_HTML, "text/html",
				"utf-8", null);
		nativePlugin.hideWaitPanel();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error); 
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// contains matches "tel:" anywhere in the URL, not only as its scheme.
		if (url.contains("tel:")) { // 电话链接交给拨号程序处理
			String mString = "页面开始Started新页面URL是电话号码>>>>>" + url;
			view.stopLoading(); // 当拨打电话时要要暂停加载路，因为路径是tel：这样一个任何都不是的东西
			// Only the part after the first colon reaches the dialer: "tel:10086" splits into
			// ["tel","10086"] and dials "tel:10086"; text after a second colon is dropped.
			if (url.split(":").length >= 2) {
				mString = "页面开始Started新页面URL是电话号码并且长度：>>>>>"
						+ url.split(":").length;
				Uri uri = Uri.parse("tel:" + url.split(":")[1]);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivitySafely(it);
			}
		} else { // 当跳转到其他页面时要把cookie要重新添加一遍
			String mString = "-----shouldOverrideUrlLoading-----" + url;
			AppSession appSession = AppSession.getInstance();
			List<Cookie> cookies = appSession.getCookies();
			CookieManager manager = CookieManager.getInstance();
			manager.setAcceptCookie(true);
			// Each cookie becomes "name=value; domain=d" and is always set on baseUrl; the target
			// URL gets it only when isAppUrl matches, so a URL on another host or scheme gets none
			// here.
			if (cookies != null) {
				String ckName = "";
				for (Cookie cookie : cookies) {
					String cookieName = cookie.getName();
					String cookieValue = cookie.getValue();
					String domain = cookie.getDomain();
					ckName = cookieName + "=" + cookieValue + "; domain="
							+ domain;
					String syncString = "-----同步cookie-----" + ckName;
					if (isAppUrl(url)) {
						manager.setCookie(url, ckName);
					}
					manager.setCookie(AppConfig.baseUrl, ckName);
				}
			}
			CookieSyncManager.getInstance().sync();
			view.loadUrl(url);
		} 
		// Returning true tells the WebView the URL has already been handled here.
		return true;
	}

	private static boolean isAppUrl(String url) {
		if (url == null || AppConfig.baseUrl == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(AppConfig.baseUrl);
		return target.getHost() != null
				&& target.getHost().equalsIgnoreCase(base.getHost())
				&& target.getScheme() != null
				&& target.getScheme().equalsIgnoreCase(base.getScheme());
	}

}
