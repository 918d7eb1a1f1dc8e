/*
 * Handles the login.do reply to an unlock attempt. LGN_STAT "1" completes the unlock: cookies and
 * login info go into AppSession, the result is set and the lock screen closes; any other status
 * shows the server message. Failure code 003 shows the message and posts loginOut.do, whose
 * LoginOutCallback then shows a dialog. Code 004 only shows the message, and other codes are
 * ignored.
 */
package com.tordenix.com.android.activity.lock;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.entity.user.LoginBind;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback extends JsonResponseHandler {

    final LockActivity lockActivity;

    LoginCallback(LockActivity lockActivity, Class class1) {
        super(class1);
        this.lockActivity = lockActivity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The progress dialog and the drawing are cleared as soon as the request starts, not when
        // the reply arrives.
        lockActivity.dismissProgressDialog();
        if (lockActivity.patternView != null) {
            lockActivity.patternView.clearPattern();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginBind loginBind = (LoginBind) obj;
        if (loginBind.getLGN_STAT().equals("1")) {
            lockActivity.saveCookies();
            AppSession.getInstance().setLoginInfo(loginBind);
            AppSession.getInstance().retryCount = 1;
            AppSession.getInstance().setToken("1");
            // -1 is Activity.RESULT_OK, and the launching intent itself is returned as the result
            // data.
            lockActivity.setResult(-1, lockActivity.getIntent());
            lockActivity.showLoginSuccess();
            lockActivity.finish();
            return;
        } else {
            lockActivity.showToast(loginBind.getMSG());
            return;
        }
    }

    @Override
    public final void onFailure(String errorCode, String msg) {

        if (errorCode.equals("003")) {
            lockActivity.showText.setText(msg);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("DEVICE_ID", DeviceUtils.getDeviceId(lockActivity.getApplicationContext()));
            // WEB_ID carries the same user name that login.do received as LOGIN_ID.
            params.put("WEB_ID", AppSession.getInstance().getUsername());
            params.put("BIND_TYPE", "2");
            HttpHelper.post(HttpTools.getClient(lockActivity.activity), "loginOut.do",
                    params, new LoginOutCallback(lockActivity, Login.class, msg));
        } else if (errorCode.equals("004")) {
            lockActivity.showText.setText(msg);
        }
    }
}
