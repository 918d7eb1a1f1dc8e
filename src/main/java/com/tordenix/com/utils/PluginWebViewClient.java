/*
 * Ties WebView page loading to a NativePlugin wait panel, serves requests from a WebResourceCache
 * when one is given, and replaces failed pages with a short error text. onPageStarted shows the
 * panel and onPageFinished or onReceivedError hide it, with pages under AppConfig.baseUrl kept
 * waiting in one mode. Before each navigation it handles, shouldOverrideUrlLoading copies the
 * session cookies from AppSession into the CookieManager and then loads the URL itself.
 */
package com.tordenix.com.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.plugin.NativePlugin;
import com.brinevik.config.AppConfig;
import com.brinevik.webcache.WebResourceCache;

import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

public final class PluginWebViewClient extends WebViewClient {
    /**
     * Called in every page callback without a null check, so it must be supplied.
     */
    private NativePlugin plugin;
    /**
     * May be null, in which case requests keep the default WebView response.
     */
    private WebResourceCache interceptor;
    
    public PluginWebViewClient(NativePlugin plugin,
        WebResourceCache interceptor) {
        this.plugin = plugin;
        this.interceptor = interceptor;
    }
    
    /**
     * With an interceptor, its answer replaces the default response even when that answer is null;
     * if it throws, the default response passed in is returned.
     */
    private WebResourceResponse loadInterceptedResponse(String url,
        WebResourceResponse response) {
        try {
            if (interceptor != null) {
                response = interceptor.interceptRequest(url);// 加载缓存的值
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return response;
    }
    
    /**
     * True when the URL host equals the cookie domain or is a subdomain of it, ignoring case and a
     * leading dot: domain ".example.com" matches host "m.example.com" but not "badexample.com"; an
     * empty domain, "." or a URL without host gives false.
     */
    private static boolean matchesCookieDomain(String url, String domain) {
        if (url == null || domain == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return d.length() > 0 && (host.equals(d) || host.endsWith("." + d));
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String TAG = "页面结束Finished新页面URL>>>>>" + url;
        // Under baseUrl with isSecure false, the panel closes only on the two online_no pages;
        // with isSecure true, or for any other URL, it closes on every finish.
        if (url.startsWith(AppConfig.baseUrl)) {
            if (!AppConfig.isSecure) {
                if (url.contains("page/otn/online_no/online_no.html") || url.contains("page/otn/online_no/t8kNo.html")) {
                    plugin.hideWaitPanel();// 关闭等待页面
                }
            } else {
                plugin.hideWaitPanel();// 关闭等待页面
            }
        } else {
            plugin.hideWaitPanel();// 关闭等待页面
        }
        
        // Gives the WebView focus after each load.
        view.requestFocus();
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Every page start records the URL in AppConfig.currentUrl.
        AppConfig.currentUrl = url;
        plugin.showWaitPanel();// 显示等待页面
        String TAG = "页面开始Started新页面URL>>>>>" + url;
        
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode,
        String description, String url) {
        String errorMessage;
        // Each known WebView error code maps to its own message; any other code gets the generic
        // one.
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                errorMessage = "用户认证失败";
                break;
            case WebViewClient.ERROR_BAD_URL:
                errorMessage = "URL 格式错误";
                break;
            case WebViewClient.ERROR_CONNECT:
                errorMessage = "连接服务器失败";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                errorMessage = "用户代理验证失败";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                errorMessage = "服务器绑定或代理失败";
                break;
            case ERROR_TIMEOUT:
                errorMessage = "网络连接超时";
                break;
            default:
                errorMessage = "未知错误";
                break;
        }
        // The failing page is replaced by inline HTML with an about:blank base URL, and the panel
        // is closed here as well.
        view.loadDataWithBaseURL("about:blank",
            "<html><head></head><body>" + errorMessage + "</body></html>",
            "text/html", "utf-8", null);
        plugin.hideWaitPanel(); // 关闭等待页面
    }
    
    @Override
    public final void onReceivedSslError(WebView view,
        SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
    
    /**
     * This two-argument overload exists from API 11 on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view,
        String url) {
        return loadInterceptedResponse(url,
            super.shouldInterceptRequest(view, url));
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each session cookie is written for the target URL only when its domain matches, and for
        // AppConfig.baseUrl every time.
        List<Cookie> cookies = AppSession.getInstance().getCookies();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                String cookieString = cookie.getName() + "="
                    + cookie.getValue() + "; domain=" + cookie.getDomain();
                if (matchesCookieDomain(url, cookie.getDomain())) {
                    cookieManager.setCookie(url, cookieString);
                }
                cookieManager.setCookie(AppConfig.baseUrl, cookieString);
            }
        }
        // CookieSyncManager.createInstance must already have run, or getInstance throws.
        CookieSyncManager.getInstance().sync();
        // Returning true after an explicit loadUrl means the WebView navigates only through this
        // load.
        view.loadUrl(url);
        return true;
    }
}
