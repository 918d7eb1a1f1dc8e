/*
 * Runs on the UI thread for NfcLoginCallback and tells NfcWebActivity's urlHandler where to go by
 * sending empty message 1 or 2. A non-empty session token decides first. Only when the token is
 * null or empty does the response's GESTURE value decide. A value other than "1" or "2" sends
 * nothing.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;

import org.apache.commons.lang.StringUtils;

final class GestureNavRunnable implements Runnable {
    final NfcLoginCallback    outer;
    /**
     * The login response captured when the runnable was built; read only when no token is set.
     */
    private final Login login;

    GestureNavRunnable(NfcLoginCallback nfcLoginCallback, Login login) {
        outer = nfcLoginCallback;
        this.login = login;
    }

    @Override
    public void run() {
        if (AppSession.getInstance().getToken() != null && !StringUtils.equals(AppSession.getInstance().getToken(), "")) {
            if (AppSession.getInstance().getToken().equals("1")) {
                //如果是手势登录过来的
                outer.activity.urlHandler.sendEmptyMessage(1);
            } else if (AppSession.getInstance().getToken().equals("2")) {
                //账号密码登录过来的
                outer.activity.urlHandler.sendEmptyMessage(2);
            }

        } else {
            if (login.getGESTURE().equals("1")) {//进主页
                outer.activity.urlHandler.sendEmptyMessage(1);
            } else if (login.getGESTURE().equals("2")) {//进登录
                outer.activity.urlHandler.sendEmptyMessage(2);
            }
        }

    }
}
