/*
 * Web screen that, on creation, enables JavaScript and zoom, hands page events to
 * RailBankWebViewClient and loads a fixed mobile banking login address.
 */
package com.tordenix.com.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.tordenix.com.R;

/**
 * 手机银行 
 */
public class RailBankActivity extends FragmentActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rail_bank);
		webView = (WebView)findViewById(R.id.webview_rail_bank);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new RailBankWebViewClient(this));
		webView.loadUrl("https://mobile.bank.example/m?language=big5&transName=GoLogin");
	}

}
