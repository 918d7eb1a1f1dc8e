/*
 * Logout confirmation handler that clears pushed notifications, the rooted flag, the AppSession
 * singleton and the stored coordinates, then finishes MainActivity.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.draneza.gopushlibrary.service.GoPushService;
import com.tordenix.com.android.application.AppSession;
import com.brinevik.config.AppConfig;

final class MainLogoutClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainLogoutClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // 登出清除远程推送信息
        GoPushService.clearNofitic(activity);
        AppConfig.isRooted = false;
        AppSession.getInstance().reset();
        // 清空经纬度
        AppConfig.latitude = 0;
        AppConfig.longitude = 0;

        // finish comes last, so all global state is cleared before the activity goes away.
        activity.finish();
    }
}
