/*
 * Handles rejection of the root warning shown after a version change: AGREE_ROOT is stored as
 * false and the splash activity finishes without any server request.
 */
package com.tordenix.com.android.activity.guide;

import android.content.DialogInterface;

import com.tordenix.com.utils.SecurePreferences;

final class VersionRejectListener implements DialogInterface.OnClickListener {
    final FlashActivity activity;

    VersionRejectListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecurePreferences.putBoolean("AGREE_ROOT", false);
        this.activity.finish();
    }
}
