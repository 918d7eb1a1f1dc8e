/*
 * Handles the JSON login response for ErWeiMaActivity and routes the user to the next screen. On
 * start it dismisses the progress dialog and pops the current fragment. On success the binding
 * mark in Login picks the path: "1" opens LoginBindActivity with method 0, and "0" opens
 * LockActivity or LoginBindActivity with method 1. That choice comes from the session token when
 * one is set, and otherwise from the gesture flag in the response. Failures show the server
 * message as a toast.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

import org.apache.commons.lang.StringUtils;

final class ErWeiMaLoginCallback extends JsonResponseHandler {

    final ErWeiMaActivity activity;

    ErWeiMaLoginCallback(final ErWeiMaActivity activity, final Class<?> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.dismissProgressDialog();
        activity.popFragment();
    }

    @Override
    public final void onSuccess(final Object rspObj) {
        final Login login = (Login) rspObj;
        // 登录绑定
        final String binding_MARK = login.getBINDING_MARK();
        // A mark other than "1" or "0" starts no activity and only reaches the final
        // dismissProgressDialog.
        if (binding_MARK.equals("1")) {
            final Intent intent = new Intent(activity.activity,
                    LoginBindActivity.class);
            intent.putExtra("method", 0);
            activity.startActivity(intent);
        } else if (binding_MARK.equals("0")) {
            // 自动登录
            if (AppSession.getInstance().retryCount == 1) {
                return;
            }
            // A non-empty session token takes priority over the response; for example, token "2"
            // opens LoginBindActivity with method 1 whatever getGESTURE returns.
            if (!(AppSession.getInstance().getToken() == null || StringUtils
                    .equals(AppSession.getInstance().getToken(), ""))) {
                if (AppSession.getInstance().getToken().equals("1")) {
                    final Intent intent = new Intent(activity.activity,
                            LockActivity.class);

                    activity.startActivity(intent);
                } else if (AppSession.getInstance().getToken().equals("2")) {
                    final Intent intent = new Intent(activity.activity,
                            LoginBindActivity.class);
                    intent.putExtra("method", 1);
                    activity.startActivity(intent);
                }
            } else {
                if (login.getGESTURE().equals("1")) {
                    final Intent intent = new Intent(activity.activity,
                            LockActivity.class);

                    activity.startActivity(intent);
                } else if (login.getGESTURE().equals("2")) {
                    final Intent intent = new Intent(activity.activity,
                            LoginBindActivity.class);
                    intent.putExtra("method", 1);
                    activity.startActivity(intent);
                }
            }
        }
        activity.dismissProgressDialog();
    }

    @Override
    public final void onFailure(final String code, final String errorMsg) {
        activity.showToast(errorMsg);
    }
}
