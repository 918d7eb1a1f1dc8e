/*
 * WebView client for WebViewActivity. It shows the progress dialog when a page starts and
 * dismisses it when the page finishes or fails. A resource whose URL contains the stock-session
 * address stops the page and calls checkStockSession instead. Load errors replace the page with a
 * blank one showing a message chosen from the error code.
 */
package com.tordenix.com.android.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {

    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity webViewActivity) {

        super();
        activity = webViewActivity;
    }

    public void onLoadResource(WebView webview, String url) {
        // contains matches the address anywhere in the URL, so a query string after it still
        // triggers the check.
        if (url.contains("https://mobile.bank.example/mbank/stockSession4etnet")) {
            webview.stopLoading();
            activity.checkStockSession();
        }
        // The default handling still runs after stopLoading.
        super.onLoadResource(webview, url);
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        activity.dismissProgressDialog();
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        activity.showProgressDialog();
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {

        String message;
        // Codes follow WebViewClient's ERROR_ constants: -2 host lookup, -4 authentication, -5
        // proxy authentication, -6 connect, -8 timeout, -12 bad URL; any other code takes the
        // default text, e.g. -8 shows the timeout message.
        switch (errorCode) {
            default:
                message = "未知错误";
                break;

            case -2:
                message = "服务器绑定或代理失败";
                break;

            case -4:
                message = "用户认证失败";
                break;

            case -5:
                message = "用户代理验证失败";
                break;

            case -12:
                message = "URL 格式错误";
                break;

            case -6:
                message = "连接服务器失败";
                break;

            case -8:
                message = "网络连接超时";
                break;
        }
        // The message goes into the HTML unescaped, with about:blank as base URL and no history
        // URL.
        webview.loadDataWithBaseURL("about:blank",
                (new StringBuilder("<html><head></head><body>")).append(message)
                        .append("</body></html>").toString(), "text/html",
                "utf-8", null);
        activity.dismissProgressDialog();
    }

    /**
     * The default handler cancels the load on an SSL error.
     */
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
