/*
 * Closes the lock screen with RESULT_OK and passes back the "url" extra it was started with. If
 * that extra is absent, the result carries a null url.
 */
package com.tordenix.com.android.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class QuitClickListener implements View.OnClickListener {

    final LockActivity lockActivity;

    QuitClickListener(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("url", lockActivity.getIntent().getStringExtra("url"));
        lockActivity.setResult(Activity.RESULT_OK, intent);
        // LockActivity's onBackPressed ends by calling finish, which closes the screen.
        lockActivity.onBackPressed();
    }
}
