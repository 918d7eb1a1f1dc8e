/*
 * Message 1 stops the push service and sends message 2 to activity.menuHandler after 1000 ms.
 * Message 2 starts the service with the DeviceUtils device id. Other message codes are ignored.
 */
package com.tordenix.com.android.activity;

import android.os.Handler;
import android.os.Message;

import com.tordenix.com.android.application.MyApplication;
import com.brinevik.util.device.DeviceUtils;

final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(final MainActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(final Message msg) {
        if (msg.what == 1) {
            MyApplication.stopPushService();
            activity.menuHandler.sendEmptyMessageDelayed(2, 1000);
        } else if (msg.what == 2) {
            MyApplication.startPushService(DeviceUtils.getDeviceId(activity.activity));
        }
    }
}
