/*
 * Sets up WebViews and pushes the session cookies held by AppSession into the platform cookie
 * store. configureWebView applies fixed settings and picks the client: online mode gets default
 * caching and BrowserWebViewClient, and local mode gets PluginWebViewClient with the partial
 * resource cache. syncCookies is static and replaces every cookie in the store with the session's.
 */
package com.tordenix.com.utils;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.plugin.NativePlugin;
import com.brinevik.config.AppConfig;
import com.brinevik.webcache.CacheMode;
import com.brinevik.webcache.WebResourceCache;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class WebViewConfigurator {

	private WebResourceCache progressManager;

	/**
	 * 设置访问网站时的COOKIE
	 */
	public static void syncCookies(Activity pm, String url) {
		String tt = "-----同步cookie-----" + url;

		// createInstance must run before the CookieSyncManager.getInstance call below, which
		// otherwise throws.
		CookieSyncManager.createInstance(pm);

		CookieManager cookieManager = CookieManager.getInstance();
		AppSession appSession = AppSession.getInstance();
		List<Cookie> cookies = appSession.getCookies();
		// Existing cookies are cleared first, so after the sync only session cookies remain.
		cookieManager.removeAllCookie();

		cookieManager.setAcceptCookie(true);
		String ckName = "";
		if (cookies != null) {
			for (int i = 0; i < cookies.size(); i++) {
				String cookieName = cookies.get(i).getName();
				String cookieValue = cookies.get(i).getValue();
				String path = cookies.get(i).getPath();
				// Built as "name=value;path=p", for example "a=1;path=/". It is set on baseUrl
				// always and on url only when its host and scheme match baseUrl.
				ckName = cookieName + "=" + cookieValue + ";path=" + path;
				cookieManager.setCookie(AppConfig.baseUrl, ckName);
				if (isAppUrl(url)) {
					cookieManager.setCookie(url, ckName);
				}

				String t = "-----同步cookie-----" + ckName;
			}
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Same host-and-scheme test as in BrowserWebViewClient; a null URL or base gives false.
	 */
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

	public void configureWebView(WebView webview, Activity activity,
			NativePlugin plugin, boolean localOrOnline) {
		// The cache singleton is put in PART mode on every call, in both branches, and kept in the
		// field for the plugin client.
		progressManager = WebResourceCache.getInstance(activity);
		progressManager.setMode(CacheMode.PART);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setBackgroundColor(activity.getResources().getColor(
				R.color.transparent));
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setNeedInitialFocus(false);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setRenderPriority(RenderPriority.HIGH);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

		webview.getSettings().setLoadWithOverviewMode(true);
		String t = "测试！！！！！！！！！！！！！走的是不是默认的缓存机制？====="
				+ localOrOnline;
		// Only the true branch sets a cache mode on the WebView settings.
		if (localOrOnline) {
			webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webview.setWebViewClient(new BrowserWebViewClient(activity, plugin));
		} else {
			webview.setWebViewClient(new PluginWebViewClient(plugin,
					progressManager));
		}
	}
}
