/*
 * Dialog button listener for alerts that may require login. Depending on the fragment's
 * alertGoLogin, it either passes funcName to validateDevice through an OkFuncRunnable or runs the
 * JSON's "ok_func" script. The dialog is dismissed first in either case.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class OkFuncDialogListener implements DialogInterface.OnClickListener {
    private final JSONObject json;
    /**
     * Function name handed on to validateDevice; the ok_func path does not use it.
     */
    private final String funcName;

    final WebViewFragment fragment;

    OkFuncDialogListener(final WebViewFragment fragment, JSONObject json, String funcName) {
        this.fragment = fragment;
        this.json = json;
        this.funcName = funcName;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

        try {

            // Any alertGoLogin other than "", null included, routes to validateDevice on the UI
            // thread. Otherwise ok_func, if present, runs as JavaScript.
            if (!StringUtils.equals(fragment.alertGoLogin, "")) {
                fragment.activity.runOnUiThread(new OkFuncRunnable(this, funcName));
            } else if (json.has("ok_func")) {
                fragment.loadPage("javascript:" + json.getString("ok_func"));
            }

        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
