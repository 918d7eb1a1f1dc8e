/*
 * Application subclass whose onCreate runs once per process. It starts the map and Facebook SDKs
 * and chooses the server base URL, where a value saved under SetIpActivity's key overrides the
 * built-in AppConfig.baseUrl. It then creates the push manager, copies the package versionName
 * into AppConfig.sessionToken and starts the image loader. It publishes itself through the static
 * instance and caches rate menu and search item lists for other screens. Static helpers forward
 * push start and stop to the push manager and map menu codes to icons.
 */
package com.tordenix.com.android.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.SetIpActivity;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.entity.rate.RateMenuVo;
import com.draneza.gopushlibrary.service.GoPushManage;
import com.facebook.FacebookSdk;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.ImageManager;
import com.tordenix.com.utils.SecurePreferences;

import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance() returns null if it is called before the Application
     * has been created.
     */
    public static MyApplication instance;
    public static Context appContext = null;
    private boolean initialized = false;

    public boolean enabled = true;
    public boolean testMode = false;

    /**
     * Assigned in onCreate; until then startPushService and stopPushService do nothing because of
     * their null checks.
     */
    public static GoPushManage pushManager = null;

    public static String PLATFORM = "MOP";

    private List<RateMenuVo> rateMenus = null;

    private List<SearchItemInfo> searchItems;

    public final void setRateMenus(List<RateMenuVo> rateMenus) {
        this.rateMenus = rateMenus;
    }

    public final void setSearchItems(List<SearchItemInfo> searchItems) {
        this.searchItems = searchItems;
    }

    public final List<RateMenuVo> getRateMenus() {
        return this.rateMenus;
    }

    public final List<SearchItemInfo> getSearchItems() {
        return this.searchItems;
    }

    /**
     * 获取实例 单例模式
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static void startPushService(String menu) {
        if (null != pushManager) {
            pushManager.startPushService(menu);
        }
    }

    private String systemInfo;
    private String userAgent;
    private String appVersion;

    /**
     * Maps a menu code to a drawable, and the mapping does not follow numeric order: "1" gives
     * ico3, "2" gives ico2, "3" gives ico5 and "4" gives ico4. Any other code returns 0, which is
     * not a valid resource ID. A null code throws NullPointerException because equals is called on
     * it.
     */
    public static int getGuiyuanjiIcon(String menu) {
        if (menu.equals("0")) {
            return R.drawable.guiyuanji_ico1;
        } else if (menu.equals("1")) {
            return R.drawable.guiyuanji_ico3;
        } else if (menu.equals("2")) {
            return R.drawable.guiyuanji_ico2;
        } else if (menu.equals("3")) {
            return R.drawable.guiyuanji_ico5;
        } else if (menu.equals("4")) {
            return R.drawable.guiyuanji_ico4;
        }
        return 0;
    }

    public static void stopPushService() {
        if (null != pushManager) {
            pushManager.stopPushService();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both SDKs are started here, once per process, with the Application context.
        SDKInitializer.initialize(this);

        FacebookSdk.sdkInitialize(getApplicationContext());

        // This writes a static field through this; getInstance() returns the application only from
        // this point on.
        this.instance = this;

        // 服务器地址：SetIpActivity 保存的设置优先
        AppConfig.baseUrl = SecurePreferences.getStringOrDefault(SetIpActivity.preferenceKey, AppConfig.baseUrl);

        // 推送
        pushManager = GoPushManage.getInstance(this);

        systemInfo = "Android " + android.os.Build.VERSION.RELEASE;

        String systeminfoStr = new StringBuilder().append(android.os.Build.VERSION.SDK_INT).toString();

        String systemInfoLog = "the systemInfo is:" + this.systemInfo;
        final PackageManager manager = getPackageManager();
        // If the package lookup fails, AppConfig.sessionToken keeps its previous value and startup
        // continues.
        try {
            final PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // The field named sessionToken receives the installed package's versionName, not a
            // value issued by a server.
            AppConfig.sessionToken = info.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Concatenates "_aphone_", appVersion, "_v (", Build.MODEL, the OS release and the default
        // locale. The country part is lowercased, so a default locale of en_US ends the string
        // with "en-us)".
        userAgent = "_aphone_" + this.appVersion + "_v (" + Build.MODEL
                + "; Android " + Build.VERSION.RELEASE + "; "
                + Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry().toLowerCase() + ")";
        String userAgentLog = "the ua is:" + this.userAgent;

        //初始化图片加载器
        ImageManager.init();
    }
}
