/*
 * Base for activities that hides the title bar, sets the layout from getLayoutId and then calls
 * initViews, initListeners and initData in that order from onCreate. It also overrides
 * startActivity so that a start within one second of the last accepted one is dropped.
 */
package com.brinevik.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

    /** 上下文对象 **/
    protected Activity activity;
    /**
     * Time in ms of the last start that was let through. It is 0 until then, so the gap for the
     * first start is the whole clock value and it always passes.
     */
    private long lastStartTime;

    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * findViewById
     */
    protected abstract void initViews();

    /**
     * setOnClickListener
     */
    protected abstract void initListeners();

    /**
     * setData
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layout id of 0 skips setContentView, and the views are then looked up with no content
        // set.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        activity = this;
        initViews();
        initListeners();
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 重写startActivity方法，过滤快速点击造成的重复Activity
     */
    @Override
    public void startActivity(Intent intent) {
        long current = System.currentTimeMillis();
        long betweenTime = current - lastStartTime;
        // With the last start at 5000 ms, a call at 5600 gives 600, so it is dropped and
        // lastStartTime stays 5000. A call at 6100 then gives 1100 and passes. A clock that moves
        // backward gives a negative gap, which also passes.
        boolean isQuickClick = 0 < betweenTime && betweenTime < 1000;// 连续点击时间间隔，当前为1秒。
        if (!isQuickClick) {
            lastStartTime = current;
        }
        if (!isQuickClick) {
            super.startActivity(intent);
        }

    }
}
