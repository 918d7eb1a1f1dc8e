/*
 * Handles the reply to a plain (mode 1) login posted by LoginSubmitListener. On LGN_STAT "1" it
 * saves cookies and login data to AppSession, then branches on the launching intent's "request"
 * extra. Code 206 opens LockSetupActivity, and 800 posts loginOver.do and leaves closing the
 * screen to LoginOverCallback. Any other code is returned as the activity result before the screen
 * finishes. A failure with code "003" shows a dialog whose OK clears the session through
 * ErrorDialogOkListener; other failures reload the captcha and show the message.
 */
package com.tordenix.com.android.activity.user;

import android.app.AlertDialog;
import android.content.Intent;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.lock.LockSetupActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.BindMsg;
import com.tordenix.com.android.entity.user.LoginBind;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback extends JsonResponseHandler {
    final LoginSubmitListener submitListener;

    LoginCallback(LoginSubmitListener submitListener, Class<?> entityClass) {
        super(entityClass);
        this.submitListener = submitListener;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Runs for success and failure alike, so the progress dialog is dropped whatever the
        // outcome.
        submitListener.activity.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object entity) {
        LoginBind loginBind = (LoginBind) entity;
        // Any other status leaves the screen open with no message.
        if (loginBind.getLGN_STAT().equals("1")) {
            submitListener.saveCookies();
            AppSession.getInstance().setLoginInfo(loginBind);
            AppSession.getInstance().retryCount = 1;
            // The "request" extra must be present; getExtras() returns null when the launching
            // intent carries no extras.
            int requestCode = submitListener.activity.getIntent().getExtras()
                    .getInt("request");
            if (requestCode == 206) {

                submitListener.activity.dismissProgressDialog();
                Intent intent = new Intent(submitListener.activity,
                        LockSetupActivity.class);
                submitListener.activity.startActivity(intent);
                submitListener.activity.finish();

            } else if (requestCode == 800) {

                // LOGIN_ID is taken from AppSession, which in mode 1 holds the same username the
                // login was sent with.
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("DEVICE_ID",
                        DeviceUtils.getDeviceId(submitListener.activity.
                                getApplicationContext()));
                params.put("PLAT_FORM", "02");
                params.put("LOGIN_ID", AppSession.getInstance().getUsername());
                params.put("GESTURE", "2"); // 是否启用手势密码

                String requestLog = "登录成功后切换为文本登录发送请求报文：" + params;
                // LoginOverCallback is given the activity itself and finishes it once this call
                // completes.
                HttpHelper.post(
                        HttpTools.getClient(submitListener.activity.currentActivity),
                        "loginOver.do", params, new LoginOverCallback(
                                submitListener.activity, BindMsg.class)
                );

            } else {
                submitListener.activity.dismissProgressDialog();
                // Any other request code is passed back unchanged as the result code, with the
                // launching intent as data.
                submitListener.activity.setResult(requestCode, submitListener.activity.getIntent());
                submitListener.activity.finish();
            }

        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        String logMessage = "登录错误信息：errorCode= " + errorCode + " errorMsg= " + errorMsg;
        // Code "003" gets a dialog rather than a toast. setCancelable(false) leaves OK, which
        // resets the session and closes the screen, as the only way out.
        if (errorCode.equals("003")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(submitListener
                    .activity.currentActivity);
            alertDialog.setTitle(R.string.MainActivity_wenxintishi).setMessage(errorMsg);
            alertDialog.setPositiveButton(submitListener.activity.getResources().getString(
                    R.string.RateAddActivity_queding), new ErrorDialogOkListener(this));
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            // A fresh captcha is loaded for the retry.
            submitListener.activity.loadCaptcha();
            submitListener.activity.showToast(errorMsg);
        }
    }
}
