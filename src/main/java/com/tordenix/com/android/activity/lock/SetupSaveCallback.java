/*
 * Handles the loginOver.do reply after a new pattern is confirmed. The setup screen closes as soon
 * as the request starts. On success, AppSession gets token "1", language code "0" and retryCount
 * 1; on failure, the server's message is shown as a toast.
 */
package com.tordenix.com.android.activity.lock;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;

final class SetupSaveCallback extends JsonResponseHandler {

    final LockSetupActivity setupActivity;

    SetupSaveCallback(LockSetupActivity lockSetupActivity, Class class1) {
        super(class1);
        this.setupActivity = lockSetupActivity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        setupActivity.dismissProgressDialog();
        setupActivity.finish();
    }

    @Override
    public final void onSuccess(Object obj) {
        AppSession.getInstance().setToken("1");
        AppSession.getInstance().setLanguageCode("0");
        AppSession.getInstance().retryCount = 1;
    }

    @Override
    public final void onFailure(String arg1, String arg2) {
        // The screen has already closed: the server's message says the gesture was not saved.
        setupActivity.showToast(arg2);
    }
}
