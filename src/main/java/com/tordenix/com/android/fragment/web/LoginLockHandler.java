/*
 * Handler that opens the unlock screen when a message arrives. A what of 1 starts LockActivity, a
 * what of 2 starts LoginBindActivity in login mode (method 1), and any other what is ignored. The
 * AppConfig mode, checked in the order demo, test, offline, picks the request extra and code.
 * Outside demo mode, msg.obj supplies the url.
 */
package com.tordenix.com.android.fragment.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.brinevik.config.AppConfig;

final class LoginLockHandler extends Handler {
    final WebViewFragment fragment;

    LoginLockHandler(final WebViewFragment fragment) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // messages are handled on that thread.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = "";
        if (msg.what == 1) {
            Intent intent = new Intent(fragment.activity, LockActivity.class);
            // Demo mode uses request 3073, which equals 0xC01, and sends no url. Test mode uses
            // 203 (0xCB) and offline mode 1029 (0x405).
            if (AppConfig.isDemoMode) {
                intent.putExtra("request", 3073);
                fragment.startActivityForResult(intent, 0x00000C01);
            } else if (AppConfig.isTestMode) {
                intent.putExtra("request", 203);
                // A null msg.obj becomes "", so the url extra is never null; otherwise obj's
                // toString() is used.
                url = (msg.obj == null) ? "" : msg.obj.toString();
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x000000CB);
            } else if (AppConfig.isOffline) {
                intent.putExtra("request", 1029);
                url = (msg.obj == null) ? "" : msg.obj.toString();
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x00000405);
            }
        } else if (msg.what == 2) {
            Intent intent = new Intent(fragment.activity, LoginBindActivity.class);
            intent.putExtra("method", 1);// 登录
            if (AppConfig.isDemoMode) {
                intent.putExtra("request", 3073);
                fragment.startActivityForResult(intent, 0x00000C01);
            } else if (AppConfig.isTestMode) {
                intent.putExtra("request", 203);
                url = (msg.obj == null) ? "" : msg.obj.toString();
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x000000CB);
            } else if (AppConfig.isOffline) {
                intent.putExtra("request", 1029);
                url = (msg.obj == null) ? "" : msg.obj.toString();
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x00000405);
            }
        }
    }
}
