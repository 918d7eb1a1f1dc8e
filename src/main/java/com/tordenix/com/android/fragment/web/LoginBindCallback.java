/*
 * Handles a login-status reply whose result is a Login. A BINDING_MARK of "1" opens
 * LoginBindActivity in device-binding mode (method 0) with the url. A mark of "0" posts a
 * LoginLockRunnable to the UI thread unless AppSession.retryCount is 1. Other marks do nothing,
 * and a failure causes no visible action.
 */
package com.tordenix.com.android.fragment.web;

import android.content.Intent;

import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class LoginBindCallback extends JsonResponseHandler {
    private final String url;

    final WebViewFragment fragment;

    LoginBindCallback(final WebViewFragment fragment, Class cls, String url) {
        super(cls);
        this.fragment = fragment;
        this.url = url;
    }

    public final void onSuccess(Object o) {
        Login login = (Login) o;
        String mark = login.getBINDING_MARK();
        if (mark.equals("1")) {
            Intent intent = new Intent(fragment.activity, LoginBindActivity.class);
            intent.putExtra("method", 0);//绑定设备
            intent.putExtra("url", url);
            // The request code passed to startActivityForResult matches the "request" extra: 0x6F
            // is 111 and 0xCB is 203. Outside demo mode, 203 is used whatever the other AppConfig
            // flags are.
            if (AppConfig.isDemoMode) {
                intent.putExtra("request", 111);
                fragment.startActivityForResult(intent, 0x0000006F);

            } else {
                intent.putExtra("request", 203);
                fragment.startActivityForResult(intent, 0x000000CB);
            }

        } else if (mark.equals("0")) {// 0-已绑定出现手势密码登录
            AppSession.getInstance();
            if (AppSession.retryCount != 1) {
                fragment.activity.runOnUiThread(new LoginLockRunnable(this, login));
            }
        }
    }

    @Override
    public final void onFailure(String arg0, String arg1) {
        String msg = "超时跳登录界面报错信息：" + arg1;
    }
}
