/*
 * Shake handler for ShakeFragment2 that reads and writes the fragment's fields directly. Each
 * shake stamps lastShakeTime on the fragment. For filter "all" it may stop shaking and shows the
 * alert layout; otherwise it vibrates and requests the list for that filter. filter must be
 * non-null, since equals is called on it.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.plugin.SensorManagerHelper;
import com.tordenix.com.android.plugin.VibratorUtil;

public final class ShakeListener implements SensorManagerHelper.OnShakeListener {
    final ShakeFragment2 fragment;

    public ShakeListener(ShakeFragment2 shakefragment2){
        fragment = shakefragment2;
    }

    @Override
    public final void onShake() {
        long nowTime = System.currentTimeMillis();
        // The stamp moves on every shake, accepted or not, so a steady run of shakes less than
        // 1000 apart never gets through. For example, shakes at 2000, 2800 and 3700 are rejected
        // at 2800 (800) and at 3700 (900).
        long intervalTime = nowTime - fragment.lastShakeTime;
        fragment.lastShakeTime = nowTime;
        // With filter "all", no page is loaded. Shaking stops only while the host page is added and
        // the fragment is active, but the alert layout always shows.
        if (fragment.filter.equals("all")) {
            if (fragment.host != null && fragment.host.isAdded() && fragment.active) {
                fragment.showToast(fragment.activity.getResources().getString(R.string.ShakeFirstPageFragment_zhanshiwanbi));
                fragment.stopShaking();
            }
            fragment.alertLayout.setVisibility(View.VISIBLE);
        } else {
            // A request goes out only while shakeState is 1 and at least 1000 has passed since the
            // previous shake.
            if (fragment.shakeState == 1 && intervalTime >= 1000) {
                VibratorUtil.getInstance(fragment.activity).Vibrate(500);
                String msg = "摇一摇发送请求第  " + fragment.filter + "  条数据！";
                fragment.queryShakeList("0", fragment.filter);
            }
        }
    }
}
