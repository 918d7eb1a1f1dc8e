/*
 * Login response handler for NfcWebActivity. Mark "1" starts LoginBindActivity for a result with
 * request code 203 and method 0. Mark "0" hands navigation to a GestureNavRunnable run through
 * runOnUiThread, unless retryCount is 1, in which case only the dialog is closed. Failures also
 * close the progress dialog.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;

import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

final class NfcLoginCallback extends JsonResponseHandler {

    final NfcWebActivity activity;

    NfcLoginCallback(NfcWebActivity activity, Class nfcwebactivity) {
        super(nfcwebactivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Login jp = (Login) result;
        // 绑定模式
        String bindModel = jp.getBINDING_MARK();
        if (bindModel.equals("1")) {
            Intent intent = new Intent(activity.activity, LoginBindActivity.class);
            // 203 is both put in the extras and passed to startActivityForResult, so the result
            // returns to NfcWebActivity under that request code.
            intent.putExtra("request", 203);
            // 跳转到登录绑定页面，绑定页面要求的方式
            intent.putExtra("method", 0);
            activity.startActivityForResult(intent, 203);

            // 手势登录
        } else if (bindModel.equals("0")) {
            // 如果错误次数为1，直接返回
            if (AppSession.getInstance().retryCount == 1) {
                // This return skips dismissProgressDialog below, so the dialog is closed here first.
                activity.dismissProgressDialog();
                return;
            }
            // 返回页面单独处理
            activity.activity.runOnUiThread(new GestureNavRunnable(this, jp));
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(String status, String message) {
        String msg = "超时跳登录界面报错信息：" + message;
        activity.dismissProgressDialog();
    }
}
