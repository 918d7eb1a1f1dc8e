/*
 * Positive-button handler for the update dialog. It opens the CLIENT_URL from the check response
 * with ACTION_VIEW, starting the activity through the AboutUsFragment held by the callback.
 */
package com.tordenix.com.android.fragment.aboutus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tordenix.com.android.entity.menu.DynamicMenuList;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback callback;
    private final DynamicMenuList menu;

    UpdateClickListener(final VersionCheckCallback callback, final DynamicMenuList menu) {
        this.callback = callback;
        this.menu = menu;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String url = this.menu.getCLIENT_URL();
        // A null URL makes the click do nothing beyond the dialog closing.
        if (this.menu.getCLIENT_URL() != null) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.callback.aboutUs.startActivity(intent);
        }
    }
}
