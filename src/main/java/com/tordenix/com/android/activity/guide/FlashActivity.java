/*
 * Runs the splash screen's startup chain: it applies the saved language and checks for signs of a
 * rooted device. It then asks the server for the client version, and the callbacks carry on to
 * device login, the banner fetch and finally the next screen. Each callback calls the next public
 * method here, so checkClientVersion, loginDevice and loadBanner run in that order only through
 * those handlers. Dialog listeners for the root warning and the update prompt either re-enter the
 * chain or finish the activity. Screen-size-derived values and the location are written into
 * static AppConfig fields.
 */
package com.tordenix.com.android.activity.guide;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.dao.DynamicMenuDao;
import com.tordenix.com.android.entity.SendMsg;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.menu.DynamicMenuList;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.http.AsyncHttpClient;
import com.brinevik.util.device.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlashActivity extends BaseActivity {
	/**
	 * Local menu store; VersionCheckCallback replaces its contents with the server's menu list.
	 */
	DynamicMenuDao menuCache;
	private SharedPreferences prefs;
	private AsyncHttpClient client = null;
	/**
	 * Saved APP_VERSION, compared with AppConfig.sessionToken here and in BannerCallback to tell a
	 * repeat start from a start on a new or missing version.
	 */
	String appVersion;
	@SuppressLint("NewApi")
	boolean isGoPush;
	String msgType;
	/**
	 * Root-warning dialog texts, chosen in English or Chinese from the device locale and not from
	 * the saved app language.
	 */
	private String alertTitle;
	private String alertMessage;
	private String positiveLabel;
	private String negativeLabel;

	/**
	 * Scans every installed package for this app's name and returns the chars of its first
	 * signature; it returns null if no package matches or if any exception is thrown.
	 */
	private static String getSignature(Context context) {
		String result = null;
		try {
			PackageManager pm = context.getPackageManager();
			Object[] arrs = pm.getInstalledPackages(PackageManager.GET_SIGNATURES).toArray();
			for (Object obj : arrs) {
				PackageInfo pi = (PackageInfo) obj;
				if (pi.packageName.equals(context.getPackageName())) {
					result = pi.signatures[0].toCharsString();
				}
			}
		} catch (Exception e) {}
		return result;
	}

	// Reports the client visit to the server; later visits are marked with VITALITY
	static void reportVisit(FlashActivity activity, boolean firstVisit) {
		Map<String, Object> dataparams = new HashMap<String, Object>();
		dataparams.put("DEVICE_ID", DeviceUtils.getDeviceId(activity.activity));
		dataparams.put("CLIENT_TYP", "02");
		if (!firstVisit) {
			dataparams.put("VITALITY", "01");
		}
		HttpHelper.post(HttpTools.getClient(activity.activity), "client/firstVisit.do", dataparams,
				new StatisticsCallback(activity, SendMsg.class));
	}

	/**
	 * Returns true as soon as any of the listed su paths exists; only the existence of the file is
	 * checked.
	 */
	private static boolean isRooted() {
		String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
				"/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "data/local/su" };
		boolean result = false;
		for (String path : paths) {
			if (new File(path).exists()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_flash;
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListeners() {
		// Read before the dialogs below, because the branch taken depends on it.
		appVersion = SecurePreferences.getStringOrDefault("APP_VERSION", "0.0.0");
		AppConfig.isRooted = true;
		isGoPush = getIntent().getBooleanExtra("IS_GOPUSH", false);
		msgType = getIntent().getStringExtra("MSG_TYPE");
		activity = this;
		// The userInfo preferences hold LANGUAGE, CLI_THEME_ID and WEB_ID, which are read below
		// and in the request methods.
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		menuCache = new DynamicMenuDao(activity);
		Locale.getDefault().getLanguage();
		// English texts for any language tag starting with en; every other locale gets the Chinese
		// texts.
		if (Locale.getDefault().getLanguage().startsWith("en")) {
			alertTitle = "Unauthorized Modification Detected";
			alertMessage = "Unauthorized modification of your OS can cause security vulnerabilities, instability, and other issues. To continue using our applications you must agree to take the risk.";
			positiveLabel = "Agree and continue";
			negativeLabel = "Reject";
		} else {
			alertTitle = "檢測您的設備有未經授權的修改";
			alertMessage = "該修改可能會對系統的安全性、穩定性等方面產生風險，請選擇是否同意承擔此風險";
			positiveLabel = "同意並繼續使用";
			negativeLabel = "拒絕";
		}
		// Defaults to "0" when unset, which selects the Taiwan locale below; an unknown code keeps
		// the device default.
		AppConfig.language = prefs.getString("LANGUAGE", "0");
		String languageLog = "MBConfig.Language:" + AppConfig.language;
		Configuration config = getResources().getConfiguration();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (StringUtils.equals(AppConfig.language, "0")) {
			config.locale = Locale.TAIWAN;
		} else if (StringUtils.equals(AppConfig.language, "1")) {
			config.locale = Locale.ENGLISH;
		} else if (StringUtils.equals(AppConfig.language, "2")) {
			config.locale = Locale.CHINA;
		} else {
			config.locale = Locale.getDefault();
		}
		// Pushes the chosen locale into the resources so that later string lookups use it.
		getResources().updateConfiguration(config, dm);
		// On a repeat start, a user who already accepted the root warning (AGREE_ROOT) skips the
		// check; on a new version the warning is shown again whenever the device looks rooted,
		// whatever was stored.
		if (StringUtils.equals(appVersion, AppConfig.sessionToken)) {
			if (!SecurePreferences.getBoolean("AGREE_ROOT", false)) {
				if (isRooted()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(alertTitle).setMessage(alertMessage);
					builder.setPositiveButton(positiveLabel, new RootAgreeListener(this));
					builder.setNegativeButton(negativeLabel, new RootRejectListener(this));
					// Not cancelable, so the chain only continues or ends through one of the two
					// buttons.
					builder.setCancelable(false);
					builder.show();
				} else {
					checkClientVersion();
				}
			} else {
				checkClientVersion();
			}
		} else {
			if (isRooted()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(alertTitle).setMessage(alertMessage);
				builder.setPositiveButton(positiveLabel, new VersionAgreeListener(this));
				builder.setNegativeButton(negativeLabel, new VersionRejectListener(this));
				builder.setCancelable(false);
				builder.show();
			} else {
				checkClientVersion();
			}
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		String mrsolution = metrics.heightPixels + "x" + metrics.widthPixels;
		DeviceUtils.getDeviceId(this);
		// Width feeds retryDelay and height feeds maxRetryDelay; for a width of 720 the chain
		// gives batchSize 296*720/700 (about 304), maxItems 5*720/16 = 225 and timeStamp
		// 91*225/143 (about 143).
		AppConfig.retryDelay = metrics.widthPixels;
		AppConfig.maxRetryDelay = metrics.heightPixels;
		AppConfig.batchSize = 296 * AppConfig.retryDelay / 700;
		AppConfig.maxItems = 5 * AppConfig.retryDelay / 16;
		AppConfig.timeStamp = 91 * AppConfig.maxItems / 143;
		LocationClient mLocationClient = new LocationClient(activity.getApplicationContext()); // 声明LocationClient类
		LocationListener myListener = new LocationListener(this);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);// 设置定时定位的时间间隔。单位毫秒
		mLocationClient.setLocOption(option);
		// Starts periodic location updates; LocationListener copies each fix into AppConfig.
		mLocationClient.start();
		getSignature(this);
	}

	public final void checkClientVersion() {
		{
			// Sends the client version, the theme id (default "1.0.0"), client type "02", the
			// language and the device id; VersionCheckCallback parses a DynamicMenuList from the
			// reply.
			Map<String, Object> dataparams = new HashMap<String, Object>();
			dataparams.put("CLIENT_VERSION", AppConfig.sessionToken);
			dataparams.put("CLI_THEME_ID", prefs.getString("CLI_THEME_ID", "1.0.0"));
			dataparams.put("CLIENT_TYP", "02");
			dataparams.put("LANGUAGE", AppConfig.language);
			dataparams.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
			// A new client is built for this request instead of using HttpTools.getClient, with
			// the user-agent header set to android.
			client = new AsyncHttpClient(true);
			client.resetTimeout();
			client.addHeader("user-agent", "android");
			HttpHelper.post(client, activity, "client/clientCheck.do", dataparams,
					new VersionCheckCallback(this, DynamicMenuList.class));
		}
	}

	public final void loginDevice() {
		{
			// These session values are replaced by LoginCallback when a successful login reply
			// arrives.
			AppSession.getInstance().setLanguageCode("1");
			AppSession.getInstance().setToken("2");
			// WEB_ID falls back to a fixed id when none is saved; the same id goes into the
			// session and into the request.
			String user_id = prefs.getString("WEB_ID", "WECTEST111");
			AppSession.getInstance().setUsername(user_id);
			Map<String, Object> dataparams = new HashMap<String, Object>();
			dataparams.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
			dataparams.put("WEB_ID", user_id);
			HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", dataparams,
					new LoginCallback(this, Login.class));
		}
	}

	public final void loadBanner() {
		{
			// Sends the language with FUNC_TYPE "3"; BannerCallback stores the result and routes
			// onward.
			Map<String, Object> dataparams = new HashMap<String, Object>();
			dataparams.put("LANGUAGE", AppConfig.language);
			dataparams.put("FUNC_TYPE", "3");
			HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/banner.do", dataparams,
					new BannerCallback(this, BannerList.class));
		}
	}

	/**
	 * Back presses are ignored while the splash screen runs its startup chain.
	 */
	@Override
	public void onBackPressed() {
	}
}
