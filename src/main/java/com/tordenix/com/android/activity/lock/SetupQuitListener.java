/*
 * Closes the pattern setup screen from its quit icon; an unconfirmed first pass is neither saved
 * nor sent.
 */
package com.tordenix.com.android.activity.lock;

import android.view.View;

final class SetupQuitListener implements View.OnClickListener {

    final LockSetupActivity setupActivity;

    SetupQuitListener(LockSetupActivity lockSetupActivity) {
        this.setupActivity = lockSetupActivity;
    }

    @Override
    public final void onClick(View v) {
        setupActivity.finish();
    }
}
