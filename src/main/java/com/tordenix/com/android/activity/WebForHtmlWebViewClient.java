/*
 * WebView client for WebForHtmlActivity that loads every link in the same WebView and returns
 * true, so the load is not handed to another app. Its page start and page finish hooks only call
 * the WebViewClient defaults.
 */
package com.tordenix.com.android.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebForHtmlWebViewClient extends WebViewClient {
    final WebForHtmlActivity activity;

    private WebForHtmlWebViewClient(WebForHtmlActivity webForHtmlActivity) {

        super();
        activity = webForHtmlActivity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible overload, which delegates
     * to the private constructor.
     */
    WebForHtmlWebViewClient(WebForHtmlActivity webForHtmlActivity, byte unused) {

        this(webForHtmlActivity);
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }
}
