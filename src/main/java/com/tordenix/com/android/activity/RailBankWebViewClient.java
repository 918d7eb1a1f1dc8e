/*
 * Keeps link navigation inside RailBankActivity's WebView by loading each requested URL in the
 * same view and returning true, so the system does not hand the URL elsewhere.
 */
package com.tordenix.com.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RailBankWebViewClient extends WebViewClient {
	final RailBankActivity activity;

	RailBankWebViewClient(RailBankActivity railBankActivity) {
		super();
		activity = railBankActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}
