/*
 * Dialog button listener that dismisses the dialog, then, if the JSON has "ok_func", loads its
 * value as a javascript: URL in the fragment.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

import org.json.JSONObject;

final class OkFuncClickListener implements DialogInterface.OnClickListener {
    private final JSONObject json;

    final WebViewFragment fragment;

    OkFuncClickListener(final WebViewFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

        // Without "ok_func" nothing further happens, and a JSON error is printed and swallowed.
        try {
            if (json.has("ok_func")) {
                String jsName = json.getString("ok_func").toString();
                fragment.loadPage("javascript:" + jsName);
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
