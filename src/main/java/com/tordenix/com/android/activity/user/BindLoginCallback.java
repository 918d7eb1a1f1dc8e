/*
 * Handles the server reply to a binding login posted by LoginSubmitListener. A reply whose
 * LGN_STAT is "1" stores cookies and login data in AppSession, saves the account id under WEB_ID
 * in the activity's userInfo preferences, opens LoginMethodSetActivity and closes the binding
 * screen. Any other status only drops the progress dialog. On failure it fetches a new captcha and
 * shows the server message.
 */
package com.tordenix.com.android.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.LoginBind;
import com.tordenix.com.net.JsonResponseHandler;

final class BindLoginCallback extends JsonResponseHandler {

    final LoginSubmitListener submitListener;
    /**
     * Upper-cased account text captured when the request was built, so later edits to the field
     * don't change what is stored.
     */
    private final String accountId;

    BindLoginCallback(LoginSubmitListener submitListener, Class<?> entityClass, String accountId) {
        super(entityClass);
        this.submitListener = submitListener;
        this.accountId = accountId;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        submitListener.activity.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object entity) {
        LoginBind loginBind = (LoginBind) entity;
        // Only status "1" counts as logged in; any other value falls through to dismissing the
        // dialog below and leaves the screen open.
        if (loginBind.getLGN_STAT().equals("1")) {
            submitListener.saveCookies();
            AppSession.getInstance().setLoginInfo(loginBind);
            AppSession.getInstance().setUsername(accountId);
            AppSession.getInstance().setLanguageCode("0");
            SharedPreferences.Editor editor = submitListener.activity.sharedPreferences.edit();
            editor.putString("WEB_ID", accountId);
            // commit writes the preference synchronously, before the next screen is started.
            editor.commit();
            AppSession.getInstance().retryCount = 1;
            AppSession.getInstance().setToken("2");
            Intent intent = new Intent(submitListener.activity, LoginMethodSetActivity.class);
            submitListener.activity.startActivity(intent);
            // The result code passed back is the "request" extra from the launching intent, so
            // that extra must be present; getExtras() returns null when the intent carries none.
            int requestCode = submitListener.activity.getIntent().getExtras()
                    .getInt("request");
            submitListener.activity.setResult(requestCode,
                    submitListener.activity.getIntent());
            submitListener.activity.finish();

        }
        submitListener.activity.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // A fresh captcha is loaded so the user can retry with a new code.
        submitListener.activity.loadCaptcha();
        submitListener.activity.showToast(errorMsg);
        submitListener.activity.dismissProgressDialog();
    }
}
