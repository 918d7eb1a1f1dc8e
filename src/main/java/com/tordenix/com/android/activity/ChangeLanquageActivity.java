/*
 * Lets the user pick simplified Chinese, traditional Chinese or English, ticks that choice,
 * applies it to the app's resources and saves it. One code describes the choice everywhere: "0" is
 * traditional, "1" is English and "2" is simplified. That code goes to the static
 * AppConfig.language, to the "LANGUAGE" entry in the "userInfo" preferences and to the activity
 * result, where it is passed as an int. When the "ISFRIST" extra is set, leaving the screen by any
 * route also opens WebViewActivity on the terms page. The click and back handlers rely on the
 * views and prefs that initViews and initListeners set up.
 */
package com.tordenix.com.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.brinevik.config.AppConfig;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ChangeLanquageActivity extends BaseActivity implements OnClickListener{
	private Button leftButton;
	private TextView titleView;
	/**
	 * Tick marks beside each language row. Exactly one is VISIBLE once a language is known.
	 */
	private ImageView cnChoose, enChoose, twChoose;
	/**
	 * Language code sent back through setResult. It stays -1 when AppConfig.language is not "0",
	 * "1" or "2".
	 */
	private int selectedLanguage = -1;
	/**
	 * True when the gallery opened this screen with "ISFRIST". It decides whether leaving the
	 * screen also starts the terms web page.
	 */
	private boolean fromFirstLaunch = false;
	private RelativeLayout cnLayout,twLayout,enLayout;
	private SharedPreferences prefs;

	/**
	 * Writes the locale into the Resources configuration in place, so resource strings loaded
	 * afterwards use the new language. Codes other than "CN", "TW" and "EN" fall back to the JVM
	 * default locale.
	 */
	private static void setAppLocale(Resources resources, String language) {
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (language.equals("CN")) {
			config.locale = Locale.CHINA;
		} else if (language.equals("TW")) {
			config.locale = Locale.TAIWAN;
		} else if (language.equals("EN")) {
			config.locale = Locale.ENGLISH;
		} else {
			config.locale = Locale.getDefault(); // system Language
		}
		// Without updateConfiguration, the locale change to the config object would not reach
		// string lookups.
		resources.updateConfiguration(config, dm);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_language;
	}

	@Override
	protected final void initViews() {
		leftButton = (Button) findViewById(R.id.leftBtn);
		titleView = (TextView) findViewById(R.id.topTitle);
		cnLayout = (RelativeLayout) findViewById(R.id.cnBtn);
		twLayout = (RelativeLayout) findViewById(R.id.twBtn);
		enLayout = (RelativeLayout) findViewById(R.id.enBtn);
		
		cnChoose = (ImageView) findViewById(R.id.cnBtn_choose);
		twChoose = (ImageView) findViewById(R.id.twBtn_choose);
		enChoose = (ImageView) findViewById(R.id.enBtn_choose);
		// This is the same preference file and "LANGUAGE" key that onClick writes the chosen code
		// into.
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		
		LinearLayout bg = (LinearLayout) findViewById(R.id.back);
		BitmapDrawable bmpDraw = loadBitmapDrawable(R.drawable.lock_bg);
		if(bmpDraw!=null)
			bg.setBackgroundDrawable(bmpDraw);
	}

	@Override
	protected final void initData() {
		cnLayout.setOnClickListener(this);
		twLayout.setOnClickListener(this);
		enLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		titleView.setText(R.string.language_set);
		
		// The gallery's enter button is the only shown caller that sets this extra to true.
		fromFirstLaunch = getIntent().getBooleanExtra("ISFRIST", false);
		
		// Maps the current code to its tick. For example, "1" shows only enChoose and sets
		// selectedLanguage to 1. An unknown or null code leaves the ticks as the layout defines
		// them.
		if (StringUtils.equals(AppConfig.language, "0")) {
			selectedLanguage = 0;
			cnChoose.setVisibility(View.INVISIBLE);
			twChoose.setVisibility(View.VISIBLE);
			enChoose.setVisibility(View.INVISIBLE);
		} else if (StringUtils.equals(AppConfig.language, "1")) {
			selectedLanguage = 1;
			cnChoose.setVisibility(View.INVISIBLE);
			twChoose.setVisibility(View.INVISIBLE);
			enChoose.setVisibility(View.VISIBLE);
		} else if (StringUtils.equals(AppConfig.language, "2")) { 
			selectedLanguage = 2;
			cnChoose.setVisibility(View.VISIBLE);
			twChoose.setVisibility(View.INVISIBLE);
			enChoose.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 实现back键事件
	 */
	@Override
	public void onBackPressed() {
		// The back key leaves the language unchanged. On first launch the terms page is still
		// opened, in traditional Chinese ("lang=0").
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 调用当前的activity中断其他的栈中的activity全部关闭，返回到顶部的activity
		// The result is set before finish() so the caller receives the code.
		setResult(selectedLanguage);
		if (fromFirstLaunch) {
			intent.putExtra("lanquageType", 0);
			intent.putExtra("loadUrl", "page/service_clause/service.html?lang=0");// 需要跳转的网页
			intent.putExtra("title", "使用條款");
			intent.putExtra("hasBack", false);
			startActivity(intent);
		}
		finish();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //调用当前的activity中断其他的栈中的activity全部关闭，返回到顶部的activity
		Resources resources = getResources();
		// Each language case writes through this editor. The leftBtn case never uses it.
		SharedPreferences.Editor editor = prefs.edit();
		switch (v.getId()) {
		case R.id.cnBtn:
			cnChoose.setVisibility(View.VISIBLE);
			twChoose.setVisibility(View.INVISIBLE);
			enChoose.setVisibility(View.INVISIBLE);
			// Example: tapping the CN row applies Locale.CHINA, stores "2" in AppConfig and in
			// prefs, and returns result 2. On first launch it also loads the terms page with
			// "?lang=2" and "lanquageType" 2.
			setAppLocale(resources, "CN");
			AppConfig.language="2";
			editor.putString("LANGUAGE", "2");
			// commit() writes synchronously, so the choice is on disk before finish() tears the
			// screen down.
			editor.commit();
			selectedLanguage = 2;
			setResult(selectedLanguage);
			if (fromFirstLaunch) {// 引导动画到语言切换页面，要跳转web页面
				intent.putExtra("lanquageType", 2);// 发送给webview的语言类型
				intent.putExtra("loadUrl", "page/service_clause/service.html?lang=2");// 需要跳转的网页
				intent.putExtra("title", "使用条款");
				intent.putExtra("hasBack", false);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.twBtn:
			cnChoose.setVisibility(View.INVISIBLE);
			twChoose.setVisibility(View.VISIBLE);
			enChoose.setVisibility(View.INVISIBLE);
			// Traditional Chinese maps to the code "0" in AppConfig, in prefs, in the result and
			// in the "lang=0" URL.
			setAppLocale(resources, "TW");
			AppConfig.language="0";
			editor.putString("LANGUAGE", "0");
			editor.commit();
			selectedLanguage = 0;
			setResult(selectedLanguage);
			if (fromFirstLaunch) {// 引导动画到语言切换页面，要跳转web页面
				intent.putExtra("lanquageType", 0);// 发送给webview的语言类型
				intent.putExtra("loadUrl", "page/service_clause/service.html?lang=0");// 需要跳转的网页
				intent.putExtra("title", "使用條款");
				intent.putExtra("hasBack", false);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.enBtn:
			cnChoose.setVisibility(View.INVISIBLE);
			twChoose.setVisibility(View.INVISIBLE);
			enChoose.setVisibility(View.VISIBLE);
			// English maps to the code "1" throughout. The terms title is also given in English.
			setAppLocale(resources, "EN");
			AppConfig.language="1";
			editor.putString("LANGUAGE", "1");
			editor.commit();
			selectedLanguage = 1;
			setResult(selectedLanguage);
			if (fromFirstLaunch) {// 引导动画到语言切换页面，要跳转web页面
				intent.putExtra("lanquageType", 1);// 发送给webview的语言类型
				intent.putExtra("loadUrl", "page/service_clause/service.html?lang=1");// 需要跳转的网页
				intent.putExtra("title", "Terms and Conditions");
				intent.putExtra("hasBack", false);
				startActivity(intent);
			}
			finish();
			break;
		// The top-left button behaves like the back key: it keeps the current selection and, on
		// first launch, opens the "lang=0" terms page.
		case R.id.leftBtn:
			setResult(selectedLanguage);
			if (fromFirstLaunch) {// 引导动画到语言切换页面，要跳转web页面
				intent.putExtra("lanquageType", 0);// 发送给webview的语言类型
				intent.putExtra("loadUrl", "page/service_clause/service.html?lang=0");// 需要跳转的网页
				intent.putExtra("title", "使用條款");
				intent.putExtra("hasBack", false);
				startActivity(intent);
			}
			finish();
			break;

		default:
			break;
		}
	}

	
	
}
