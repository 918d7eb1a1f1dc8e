/*
 * Hosts the shake result list. initData builds a ShakeAdapter over the item list and a
 * SensorManagerHelper, initListeners attaches the shake and back-button listeners, and
 * onDestroyView stops the sensor helper. queryShakeList posts one index query at a time. Its
 * ShakeCallback adds the returned item to the adapter and may request the next index. shakeState
 * is saved in onPause and restored in onResume, and stopShaking and onActivityResult can also
 * change it.
 */
package com.tordenix.com.android.fragment;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.ShakeAdapter;
import com.tordenix.com.android.entity.shake.ShakeItem;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.android.plugin.SensorManagerHelper;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShakeFragment2 extends BaseFragment {
    private ImageButton backButton;
    LinearLayout alertLayout;
    ShakeAdapter adapter;
    private ListView listView;
    private ShakeListener shakeListener;
    private SensorManagerHelper sensorHelper;
    /**
     * Holds whether shakeState was 1 at the last pause and is read in onResume to restore it. It
     * starts true, so the first resume enables shaking.
     */
    private boolean wasShaking = true;
    /**
     * 1 while shaking is enabled and 0 otherwise. onPause and stopShaking clear it, and a result
     * code of 101 in onActivityResult sets it.
     */
    int shakeState = 1;
    boolean active = true;
    private List<ShakeItem> items;
    ShakeFragment host;
    String filter; //摇一摇过滤条件
    long lastShakeTime;

    public ShakeFragment2() {
        // Defaults to an empty list, no host, filter "all" and inactive.
        this(new ArrayList<ShakeItem>(), null, "all", false);
    }

    public ShakeFragment2(List<ShakeItem> items, ShakeFragment host, String filter, boolean active) {
        this.items = items;
        this.host = host;
        this.filter = filter;
        this.active = active;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shake_listview;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * 摇一摇-查询帐号列表，shakeFlag 为 "5000" 时不再查询
     *
     * @param shakeFlag 查询标志
     * @param nextIndex 查询的序号
     */
    public void queryShakeList(String shakeFlag, String nextIndex) {
        // Any flag except "5000" posts a request; "5000" ends the query chain without one.
        if (!shakeFlag.equals("5000")) {
            synchronized (this) {
                Map<String, Object> params = new HashMap<>();
                params.put("index", nextIndex);
                // nextIndex is parsed as an int, so a non-numeric index throws
                // NumberFormatException before anything is posted. For "3" this yields "4", which
                // the callback uses for the following query.
                String nowIndex = Integer.parseInt(nextIndex) + 1 + "";
                HttpHelper.post(HttpTools.getClient(activity), "account/quickQry.do", params, new ShakeCallback(this, ShakeListVo.class, nowIndex));
            }
        }
    }

    /**
     * Only the field changes; initData hands the adapter whichever list is stored here when it
     * runs.
     */
    public void setItems(List<ShakeItem> items) {
        this.items = items;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void initViews() {
        lastShakeTime = System.currentTimeMillis();
        backButton = (ImageButton) rootView.findViewById(R.id.imgbtn_goback_shake_firstpage);
        listView = (ListView) rootView.findViewById(R.id.listview_shake);
        alertLayout = (LinearLayout) rootView.findViewById(R.id.layout_shake_listview_alert);
    }

    @Override
    public void initListeners() {
        // Uses sensorHelper and shakeListener, which initData creates, so both must exist before
        // this runs.
        sensorHelper.setOnShakeListener(shakeListener);
        backButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public void initData() {
        adapter = new ShakeAdapter(items, activity);
        adapter.setFragment(this);
        listView.setAdapter(adapter);
        sensorHelper = new SensorManagerHelper(getActivity());
        shakeListener = new ShakeListener(this);
    }

    /**
     * 页面返回
     */
    @Override
    public boolean handleBack() {
        active = false;
        popFragment();
        return false;
    }

    public void stopShaking() {
        shakeState = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 101) {
            shakeState = 1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shakeState == 1) {
            wasShaking = true;
        } else {
            wasShaking = false;
        }
        shakeState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasShaking) {
            shakeState = 1;
        } else {
            shakeState = 0;
        }
        // The flag is cleared on every resume, whatever shakeState becomes.
        AppConfig.isInitialized = false;
    }

    @Override
    public void onDestroyView() {
        // initData registers a new sensor helper for each view, so each one is stopped with its view.
        sensorHelper.stop();
        super.onDestroyView();
    }

}
