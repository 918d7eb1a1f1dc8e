/*
 * Runs on the UI thread after a "0" binding mark and opens the unlock screen. Without a token,
 * Login's GESTURE decides; with one, the token value decides. A value of "1" opens LockActivity
 * and "2" opens LoginBindActivity in login mode (method 1). An activity starts only in demo mode,
 * with request 111 and request code 0x6F, which equals 111. In other modes, and for other values,
 * nothing happens, and no url is ever passed.
 */
package com.tordenix.com.android.fragment.web;

import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

final class LoginLockRunnable implements Runnable {
    /**
     * Login reply consulted for GESTURE only when the session token is null or empty.
     */
    private final Login login;

    /**
     * Owning callback; fragment.fragment is the WebViewFragment that starts the activity and
     * receives its result.
     */
    final LoginBindCallback fragment;

    LoginLockRunnable(final LoginBindCallback fragment, Login login) {
        this.fragment = fragment;
        this.login = login;
    }

    @Override
    public final void run() {
        if (AppSession.getInstance().getToken() == null || StringUtils.equals(AppSession.getInstance().getToken(), "")) {
            if (login.getGESTURE().equals("1")) {
                Intent intent = new Intent(fragment.fragment.activity, LockActivity.class);
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                }
            } else if (login.getGESTURE().equals("2")) {
                Intent intent = new Intent(fragment.fragment.activity, LoginBindActivity.class);
                intent.putExtra("method", 1);//登录
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                }
            }
        } else {
            // This branch runs only for a non-null, non-empty token, so equals here is never
            // called on null.
            if (AppSession.getInstance().getToken().equals("1")) {
                // 开启手势密码
                Intent intent = new Intent(fragment.fragment.activity, LockActivity.class);
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                }
            } else if (AppSession.getInstance().getToken().equals("2")) {
                Intent intent = new Intent(fragment.fragment.activity, LoginBindActivity.class);
                intent.putExtra("method", 1);//登录
                if (AppConfig.isDemoMode) {
                    intent.putExtra("request", 111);
                    fragment.fragment.startActivityForResult(intent, 0x0000006F);
                }
            }
        }
    }
}
