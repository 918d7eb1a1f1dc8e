/*
 * Handles the update button of the version dialog: it opens the server's client URL in a viewer
 * and then either ends the splash screen for a forced update or continues with device login.
 */
package com.tordenix.com.android.activity.guide;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tordenix.com.android.entity.menu.DynamicMenuList;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final DynamicMenuList menu;
    final VersionCheckCallback callback;

    UpdateConfirmListener(VersionCheckCallback callback, DynamicMenuList dynamicMenuList) {
        this.callback = callback;
        this.menu = dynamicMenuList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = this.menu.getCLIENT_URL();
        if (this.menu.getCLIENT_URL() != null) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            String pushUpdateClient = "跳转url：" + url;
            Intent intent = new Intent();
            intent.setFlags(335544320);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            this.callback.activity.startActivity(intent);
        }
        // Status "2" (forced update) finishes the activity and reports a repeat visit without
        // logging in; any other status, such as the optional "1", continues to loginDevice.
        if (this.menu.getCLIENT_UPDATE_STAT().equals("2")) {
            this.callback.activity.finish();
            FlashActivity.reportVisit(this.callback.activity, false);
            return;
        }
        this.callback.activity.loginDevice();
    }
}
