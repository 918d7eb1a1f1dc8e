/*
 * Handles the device-login reply: on success it stores two values from the Login reply in
 * AppSession and starts the banner request. On failure it reports a repeat visit and shows the
 * server message in a dialog whose only button finishes the splash screen.
 */
package com.tordenix.com.android.activity.guide;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class LoginCallback extends JsonResponseHandler {
    final FlashActivity activity;

    LoginCallback(FlashActivity activity, Class objectClass) {
        super(objectClass);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object response) {
        Login user = (Login) response;
        // BINDING_MARK goes into the language code and GESTURE into the token, replacing the
        // values loginDevice set before the request.
        AppSession.getInstance().setLanguageCode(user.getBINDING_MARK());
        AppSession.getInstance().setToken(user.getGESTURE());
        this.activity.loadBanner();
    }

    @Override
    public final void onFailure(String error, String message) {
        FlashActivity.reportVisit(this.activity, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setTitle(this.activity.getResources().getString(R.string.MainActivity_wenxintishi));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.RateAddActivity_queding, new LoginExitListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
