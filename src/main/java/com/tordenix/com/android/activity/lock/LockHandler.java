/*
 * Clears the lock screen's drawing when it receives message 0, which LockActivity sends one second
 * after each drawing; other message codes are ignored.
 */
package com.tordenix.com.android.activity.lock;

import android.os.Handler;
import android.os.Message;

final class LockHandler extends Handler {

    final LockActivity lockActivity;

    LockHandler(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && this.lockActivity.patternView != null) {
            this.lockActivity.patternView.clearPattern();
        }
    }
}
