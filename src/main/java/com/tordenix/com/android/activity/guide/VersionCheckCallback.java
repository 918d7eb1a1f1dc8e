/*
 * Handles the client-check reply: a non-empty menu list replaces the cached menus. The update
 * status then decides between going straight to device login and showing an update dialog. When
 * the request fails, it shows the server message with a single button that finishes the splash
 * screen.
 */
package com.tordenix.com.android.activity.guide;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuList;
import com.tordenix.com.net.JsonResponseHandler;

final class VersionCheckCallback extends JsonResponseHandler {
    final FlashActivity activity;

    VersionCheckCallback(FlashActivity activity, Class objectClass) {
        super(objectClass);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object response) {
        DynamicMenuList menu = (DynamicMenuList) response;
        // With a null or empty menu list nothing below runs: the cache is kept and no next request
        // starts.
        if (menu.getMENU_LIST() != null && menu.getMENU_LIST().size() > 0) {
            // The cache is cleared before saving so that menus missing from the new list do not
            // remain.
            this.activity.menuCache.clearAll();
            this.activity.menuCache.saveAll(menu.getMENU_LIST());
            // Status "0" needs no update; any other value shows the dialog.
            if (menu.getCLIENT_UPDATE_STAT().equals("0")) {
                this.activity.loginDevice();
            } else {
                AlertDialog.Builder builder;
                String pushClientCheckError;
                if (menu.getCLIENT_UPDATE_STAT().equals("1")) {
                    pushClientCheckError = "版本检测——可选择更新，提示信息：" + menu.getVER_COMM();
                } else if (menu.getCLIENT_UPDATE_STAT().equals("2")) {
                    pushClientCheckError = "版本检测——强制更新，提示信息：" + menu.getCLIENT_URL();
                }
                builder = new AlertDialog.Builder(this.activity.activity);
                builder.setTitle(R.string.MainActivity_wenxintishi).setMessage(menu.getVER_COMM());
                builder.setPositiveButton(this.activity.getResources().getString(R.string.FlashActivity_gengxin), new UpdateConfirmListener(this, menu));
                // Only status "1" gets a cancel button; for "2" or any other value the dialog
                // offers just the update button and cannot be dismissed.
                if (menu.getCLIENT_UPDATE_STAT().equals("1")) {
                    builder.setNegativeButton(this.activity.getResources().getString(R.string.NodeSearchFragment_quxiao), new UpdateSkipListener(this));
                }
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    public final void onFailure(String error, String message) {
        // The dialog is shown only while the activity's context field is set.
        if (this.activity.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
            builder.setTitle(this.activity.getResources().getString(R.string.MainActivity_wenxintishi));
            builder.setMessage(message);
            builder.setPositiveButton(R.string.RateAddActivity_queding, new ExitListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
