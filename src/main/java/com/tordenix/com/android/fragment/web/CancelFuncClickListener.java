/*
 * Dialog button listener that runs the page's cancel handler. It dismisses the dialog, then, if
 * the JSON has "cancel_func", loads that value as a javascript: URL in the fragment.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

import org.json.JSONObject;

final class CancelFuncClickListener implements DialogInterface.OnClickListener {
    private final JSONObject json;

    final WebViewFragment fragment;

    CancelFuncClickListener(final WebViewFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

        // A missing key does nothing, and a JSON error is printed and swallowed.
        try {
            if (json.has("cancel_func")) {
                String jsName = json.getString("cancel_func").toString();
                fragment.loadPage("javascript:" + jsName);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
