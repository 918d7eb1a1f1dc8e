/*
 * Handles a login response by choosing the next screen from BINDING_MARK and, for mark "0", from
 * the session token or the response's GESTURE value. Mark "1" opens LoginBindActivity with method
 * 0. For mark "0", a non-empty token of "1" or "2" wins over GESTURE; "1" opens LockActivity and
 * "2" opens LoginBindActivity with method 1. Both onSuccess and onFailure dismiss the owner's
 * progress dialog before returning.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tordenix.com.android.activity.lock.LockActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.JsonResponseHandler;

import org.apache.commons.lang.StringUtils;

final class BaseLoginCallback extends JsonResponseHandler {
    final BaseActivity activity;

    BaseLoginCallback(BaseActivity baseActivity, Class clazz) {
        super(clazz);
        this.activity = baseActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Login jp = (Login) obj;
        // 绑定模式
        String bindModel = jp.getBINDING_MARK();
        // A mark other than "1" or "0" starts no screen; the method only dismisses the dialog at
        // the end.
        if (bindModel.equals("1")) {
            Intent intent = new Intent(activity.activity, LoginBindActivity.class);
            // 跳转到登录绑定页面，绑定页面要求的方式
            intent.putExtra("method", 0);
            activity.startActivity(intent);

            // 手势登录
        } else if (bindModel.equals("0")) {
            // 如果错误次数为1，直接返回
            if (AppSession.getInstance().retryCount == 1) {
                // The toast shows the retry count itself, which is always "1" in this branch.
                Toast.makeText(activity.activity, String.valueOf(AppSession.getInstance().retryCount), Toast.LENGTH_LONG).show();
                // Dismiss the progress dialog before returning.
                activity.dismissProgressDialog();
                return;
            }

            // The token is used only when it is non-null and not empty; otherwise GESTURE decides,
            // with the same two values mapped to the same two screens.
            if (AppSession.getInstance().getToken() != null && !StringUtils.equals(AppSession.getInstance().getToken(), "")) {
                if (AppSession.getInstance().getToken().equals("1")) {
                    // 用户选择手势登录方式跳转到手势登录页面
                    Intent intent1 = new Intent(activity.activity, LockActivity.class);
                    activity.startActivity(intent1);
                } else if (AppSession.getInstance().getToken().equals("2")) {
                    // 用户输入账号密码进行登录绑定 跳转到添加绑定页
                    Intent intent2 = new Intent(activity.activity, LoginBindActivity.class);
                    intent2.putExtra("method", 1);
                    // Other token values start nothing here and fall through to the dismiss below.
                    activity.startActivity(intent2);
                }
            } else {
                if (jp.getGESTURE().equals("1")) {
                    Intent intent1 = new Intent(activity.activity, LockActivity.class);
                    activity.startActivity(intent1);
                } else if (jp.getGESTURE().equals("2")) {
                    Intent intent1 = new Intent(activity.activity, LoginBindActivity.class);
                    intent1.putExtra("method", 1);
                    activity.startActivity(intent1);
                }

            }

        }
        // Reached by every path except the retryCount == 1 return, which dismisses on its own.
        activity.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String error, String message) {
        activity.dismissProgressDialog();
    }
}
