/*
 * Holds the program's shared settings and state as public static fields that any code may read or
 * overwrite, with no synchronization. Their values last only as long as the process and start from
 * the defaults below. The only method formats the current time.
 */
package com.brinevik.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 全局运行时配置与状态（静态字段）.
 */
public final class AppConfig {

    /** 语言："0" 繁体，"1" 英文，"2" 简体. */
    public static String language = "0";
    /** 服务器根地址，以 "/" 结尾；启动时由 SetIpActivity 保存的设置覆盖. */
    public static String baseUrl = "http://127.0.0.1:8080/";
    /** true：绝对地址、明文请求体；false：baseUrl + 路径 + "?local="，RSA 加密请求体. */
    public static boolean isConnected = false;
    /**
     * Every flag here starts false until other code sets it.
     */
    public static boolean isDemoMode = false;
    public static boolean isTestMode = false;
    public static boolean isOffline = false;

    /** 产品/优惠列表当前类型（FUNC_TYPE）. */
    public static int maxRetries = 1;
    public static int currentTabIndex = 1;
    /** 1 公告，2 个人消息. */
    public static int pageIndex = 1;
    /**
     * Both coordinates read 0 until other code stores a position.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    /** 等待登录的功能请求码. */
    public static int userLevel = 0;
    /** 屏幕宽、高（像素）. */
    public static int retryDelay = 0;
    public static int maxRetryDelay = 0;
    public static int batchSize = 0;
    public static int maxItems = 0;
    public static int timeStamp = 0;

    public static String lastMessage = "";
    public static String currentUrl = "";
    /**
     * A plain HashMap shared by all callers; writers on different threads need their own locking.
     */
    public static Map<String, String> stringParams = new HashMap<String, String>();
    /** 客户端版本. */
    public static String sessionToken = "";
    public static String versionName = "";

    public static String shareTitle = "";
    public static String shareContent = "";
    public static String shareImageUrl = "";
    public static String appVersion = "";
    public static String channelCode = "";
    public static String imageUrl = "";
    public static String thumbImageUrl = "";

    public static String pendingAction = "";
    public static String defaultTabId = "";
    public static boolean isFirstLaunch = false;
    public static boolean isInitialized = false;
    public static boolean isScanning = false;
    public static boolean isUploading = false;
    /** 主界面运行中. */
    public static boolean isRooted = false;
    public static boolean isLocked = false;
    public static boolean isDebugLogging = false;
    public static boolean isCacheEnabled = false;
    public static boolean isVerified = false;
    public static boolean mobileBankingMode = false;
    public static boolean isSecure = false;
    /** 地图类型：全部网点. */
    public static int networkType = 1;
    /** 地图类型：单个网点. */
    public static int connectTimeout = 2;
    public static String deviceId = "";
    public static String passwordKey = "gesture_pattern";
    public static String qrHistoryTitle = "二維碼轉賬歷史記錄";
    public static int failureCount = 0;
    public static boolean inBackground = false;

    /**
     * The private constructor leaves only the static members usable.
     */
    private AppConfig() {
    }

    /** 下拉刷新的“最后更新”时间. */
    public static String formatCurrentTime() {
        // Uses a new SimpleDateFormat on each call, since instances are not thread-safe. The
        // result is zero-padded, uses a 24-hour clock and is in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
