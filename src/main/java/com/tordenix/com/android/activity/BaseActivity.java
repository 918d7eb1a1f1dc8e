/*
 * Sets up every subclass screen in a fixed order in onCreate: no title bar, registration in
 * ActivityStack, layout from getLayoutId, then initViews, initData and initListeners, then the
 * locale from AppConfig.language. Bitmaps decoded through loadBitmapDrawable are kept and recycled
 * in onDestroy. A static counter of started screens, raised in onStart and lowered in onStop,
 * detects the move to the background; that sets AppConfig.isScanning and may start an
 * IdleTimeoutThread. onResume then shows a dialog if AppConfig.isUploading is also set, and clears
 * both flags, while startActivity drops a launch that comes under 500 ms after the last accepted
 * one.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;
import com.brinevik.util.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.HttpClient;

/**
 * 基类
 * 
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    static HttpClient httpClient;

    /**
     * Bitmaps decoded by loadBitmapDrawable and recycled in onDestroy; drawables made from them
     * must not be drawn after that.
     */
    private ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();
    
    /**
     * Time in milliseconds of the last launch startActivity let through; it starts at 0, so the
     * first launch always passes.
     */
    private long lastStartTime;

    /**
     * 获取界面ViewId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化Listener
     */
    protected abstract void initListeners();

    public final void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToastRes(int resId) {
        Toast.makeText(activity, activity.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求设备验证
     */
    public final void requestDeviceValidation() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
        params.put("WEB_ID", AppSession.getInstance().getUsername());

        HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", params,
                new BaseLoginCallback(this, Login.class));
    }

    /**
     * 结束时收回软键盘
     */
    public void finish() {
        super.finish();
        BaseActivity current = this;
        if (current != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 把创建的 Activity 加入堆栈
        ActivityStack.getInstance().addActivity(this);
        // Set before the init methods so subclasses can use activity, and the toast and dialog
        // helpers, while those methods run.
        activity = this;
        // A layout id of 0 skips setContentView, so a subclass can build its content itself in
        // initViews.
        if (this.getLayoutId() != 0) {
            this.setContentView(this.getLayoutId());
        }
        // 初始化组件（Views）
        this.initViews();
        this.initData();
        this.initListeners();

        // Language code "0" maps to Taiwan, "1" to English and "2" to China; any other value keeps
        // the current locale before the configuration is applied to the resources.
        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (StringUtils.equals(AppConfig.language, "0")) {
            configuration.locale = Locale.TAIWAN;
        } else if (StringUtils.equals(AppConfig.language, "1")) {
            configuration.locale = Locale.ENGLISH;
        } else if (StringUtils.equals(AppConfig.language, "2")) {
            configuration.locale = Locale.CHINA;
        }
        getResources().updateConfiguration(configuration, displayMetrics);

    }
    
    public void onDestroy() {
        //把 Activity 销毁后，从堆栈中移除
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
        
        String.format("清理图片缓存%d张", Integer.valueOf(this.bitmapCache.size()));
        // Removes from the front and recycles each bitmap after taking it out, so no recycled
        // bitmap stays in the list.
        while (bitmapCache.size() > 0) {
            Bitmap bitmap = bitmapCache.get(0);
            bitmapCache.remove(0);
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * 加载Drawable
     * @param resId
     */
    protected final BitmapDrawable loadBitmapDrawable(int resId) {
        // A failed decode returns null and caches nothing.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        BitmapDrawable drawable = null;
        if (bitmap != null) {
            bitmapCache.add(bitmap);
           drawable = new BitmapDrawable(getResources(), bitmap);
        }
        return drawable;
    }

  @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set for the dialog; isScanning is set in onStop when the last started
        // screen stops without finishing. Both are cleared on every resume, so the dialog shows at
        // most once per return.
        if (AppConfig.isUploading && AppConfig.isScanning) {
            MessageDialog.showOnUiThread(new ActivityDismissListener(BaseActivity.this),getString(R.string.BaseActivity_youyujinchangshijianweicaozuo), BaseActivity.this);
        }
        AppConfig.isScanning = false;
        AppConfig.isUploading = false;
    }

    @Override
    public void startActivity(Intent intent) {

        long currentTime = System.currentTimeMillis();
        // 两次启动间隔在0到500毫秒之间时忽略本次启动
        long diffTime = currentTime - this.lastStartTime;
        // A launch 0 to 500 ms after the last accepted one is dropped and does not move
        // lastStartTime. Example: accepted at 1000, a call at 1300 (diff 300) is dropped, and a
        // call at 1600 (diff 600) passes and becomes the new reference.
        boolean istimeD = 0 < diffTime && diffTime < 500;
        if (!istimeD) {
            this.lastStartTime = currentTime;
        }

        if (!istimeD) {
            super.startActivity(intent);
        }
    };
    
    /**
     * Screens of this app between onStart and onStop. 0 after an onStop means the app went to the
     * background (getRunningTasks lists only the app's own tasks since API 21, so it cannot tell).
     */
    static int startedCount;

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        // 判断当前的activity是否在最前面，并且判断是否程序被销毁了
        if (startedCount == 0 && !isFinishing()) {
            // 应用程序没被销毁，只是退到了后台
            AppConfig.isScanning = true;
            if (AppSession.retryCount == 1) {
                // 开始倒计时
                IdleTimeoutThread idleTimeoutThread = new IdleTimeoutThread(BaseActivity.this);
                idleTimeoutThread.start();
            }
        }
    }
}
