/*
 * Handles the tap on the "forget pattern" text on the lock screen. It sets the session token to
 * "2", closes the lock screen and opens LoginBindActivity with request and method extras.
 */
package com.tordenix.com.android.activity.lock;

import android.content.Intent;
import android.view.View;

import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;

public final class ForgetClickListener implements View.OnClickListener {

    final LockActivity lockActivity;

    public ForgetClickListener(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public final void onClick(View v) {
        AppSession.getInstance().setToken("2");
        Intent loginBind = new Intent(lockActivity.activity, LoginBindActivity.class);
        // The request extra and the request code passed to startActivityForResult both carry 800.
        loginBind.putExtra("request", 800);
        loginBind.putExtra("method", 1);
        lockActivity.finish();
        lockActivity.startActivityForResult(loginBind, 800);
    }
}
