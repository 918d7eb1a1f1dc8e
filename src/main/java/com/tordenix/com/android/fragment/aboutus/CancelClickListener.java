/*
 * Negative-button handler for the optional-update dialog. It runs no code of its own, and
 * AlertDialog closes itself after the click.
 */
package com.tordenix.com.android.fragment.aboutus;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback callback;

    CancelClickListener(final VersionCheckCallback dynamicMenuListener1) {
        this.callback = dynamicMenuListener1;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
