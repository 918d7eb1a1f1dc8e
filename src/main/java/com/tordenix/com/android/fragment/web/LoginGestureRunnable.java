/*
 * Runs on the UI thread after a "0" binding mark and opens the screen that unlocks the session.
 * With no token, Login's GESTURE chooses the target; with a token, the token value does. A value
 * of "1" leads to LockActivity and "2" to LoginBindActivity in login mode (method 1), and any
 * other value opens nothing. The request extra and code come from the first AppConfig mode set
 * among demo, test and offline, and no activity starts when none is set.
 */
package com.tordenix.com.android.fragment.web;

import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

final class LoginGestureRunnable implements Runnable {
    /**
     * Page url forwarded to the opened activity in test and offline mode, and in every mode for
     * the token-driven LockActivity.
     */
    private final String url;
    /**
     * Login reply whose GESTURE field is read only when the session has no token.
     */
    private final Login login;

    /**
     * Owning callback; its fragment launches the activities and receives their results.
     */
    final LoginBindWithFinishCallback fragment;

    LoginGestureRunnable(final LoginBindWithFinishCallback fragment, String url, Login login) {
        this.fragment = fragment;
        this.url = url;
        this.login = login;
    }

    @Override
    public final void run() {
        // A null or empty token counts as no token. The else branch runs only for a non-null
        // token, so the equals calls there are never made on null.
        if (AppSession.getInstance().getToken() == null || StringUtils.equals(AppSession.getInstance().getToken(), "")) {
            // 判断开启手势密码
            if (login.getGESTURE().equals("1")) {
                Intent intent = new Intent(fragment.fragment.activity, LockActivity.class);
                // Demo mode sends request 111 (code 0x6F) and no url. Test mode uses 203 (0xCB)
                // and offline mode 1029 (0x405), both with the url.
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                } else if (AppConfig.isTestMode) {
                    intent.putExtra("request", 203);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x000000CB);
                } else if (AppConfig.isOffline) {
                    intent.putExtra("request", 1029);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x00000405);
                }
            } else if (login.getGESTURE().equals("2")) {
                Intent intent = new Intent(fragment.fragment.activity, LoginBindActivity.class);
                intent.putExtra("method", 1);//登录
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                } else if (AppConfig.isTestMode) {
                    intent.putExtra("request", 203);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x000000CB);
                } else if (AppConfig.isOffline) {
                    intent.putExtra("request", 1029);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x00000405);
                }
            }
        } else {

            if (AppSession.getInstance().getToken().equals("1")) {
                // 开启手势密码
                Intent intent = new Intent(fragment.fragment.activity, LockActivity.class);
                // Unlike the no-token branch, the url is added before the mode check, so demo mode
                // passes it too.
                intent.putExtra("url", url);
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                } else if (AppConfig.isTestMode) {
                    intent.putExtra("request", 203);
                    fragment.fragment.startActivityForResult(intent, 0x000000CB);
                } else if (AppConfig.isOffline) {
                    intent.putExtra("request", 1029);
                    fragment.fragment.startActivityForResult(intent, 0x00000405);
                }
            } else if (AppSession.getInstance().getToken().equals("2")) {
                Intent intent = new Intent(fragment.fragment.activity, LoginBindActivity.class);
                intent.putExtra("method", 1);//登录
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                } else if (AppConfig.isTestMode) {
                    intent.putExtra("request", 203);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x000000CB);
                } else if (AppConfig.isOffline) {
                    intent.putExtra("request", 1029);
                    intent.putExtra("url", url);
                    fragment.fragment.startActivityForResult(intent, 0x00000405);
                }
            }

        }
    }
}
