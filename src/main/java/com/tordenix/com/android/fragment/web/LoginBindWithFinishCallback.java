/*
 * Login-status handler that also dismisses the fragment's progress dialog. A BINDING_MARK of "1"
 * opens LoginBindActivity for device binding, with the request code chosen by AppConfig mode. A
 * mark of "0" posts a LoginGestureRunnable carrying the url and the Login to the UI thread, unless
 * AppSession.retryCount is 1.
 */
package com.tordenix.com.android.fragment.web;

import android.content.Intent;

import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class LoginBindWithFinishCallback extends JsonResponseHandler {
    private final String url;

    final WebViewFragment fragment;

    LoginBindWithFinishCallback(final WebViewFragment fragment, Class cls, String url) {
        super(cls);
        this.fragment = fragment;
        this.url = url;
    }

    public final void onSuccess(Object o) {
        Login login = (Login) o;
        String mark = login.getBINDING_MARK();
        // "1" opens device binding, "0" may open gesture or login, and other values only dismiss
        // the progress dialog.
        if (mark.equals("1")) {
            Intent intent = new Intent(fragment.activity, LoginBindActivity.class);
            intent.putExtra("method", 0);//绑定设备
            // Flags are checked in the order demo, offline, test, so the first one set wins, and
            // only the non-demo branches pass the url. With no flag set, no activity starts. Each
            // request code equals its extra: 0x6F is 111, 0x405 is 1029 and 0xCB is 203.
            if (AppConfig.isDemoMode) {
                intent.putExtra("request", 111);
                fragment.startActivityForResult(intent, 0x0000006F);
            } else if (AppConfig.isOffline) {
                intent.putExtra("request", 1029);
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x00000405);
            } else if (AppConfig.isTestMode) {
                intent.putExtra("request", 203);
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 0x000000CB);
            }
        } else if (mark.equals("0")) {// 0-已绑定出现手势密码登录
            AppSession.getInstance();
            if (AppSession.retryCount == 1) {
                // Returning here also skips the dismissProgressDialog call below.
                return;
            }
            fragment.activity.runOnUiThread(new LoginGestureRunnable(this, url, login));
        }
        fragment.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String arg0, String arg1) {
        String msg = "超时跳登录界面报错信息：" + arg1;
        // Failure dismisses the progress dialog as well.
        fragment.dismissProgressDialog();
    }
}
