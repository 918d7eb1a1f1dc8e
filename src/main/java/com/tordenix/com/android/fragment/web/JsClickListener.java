/*
 * Dialog button listener that either hands funcName to validateDevice on the UI thread or runs the
 * script js in the page, then dismisses the dialog.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;

final class JsClickListener implements DialogInterface.OnClickListener {
    private final String js;
    private final String funcName;

    final WebViewFragment fragment;

    JsClickListener(final WebViewFragment fragment, String js, String funcName) {
        this.fragment = fragment;
        this.js = js;
        this.funcName = funcName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        // Any goLogin other than "", null included, takes the validateDevice path even when js is
        // empty. Otherwise an empty js runs nothing.
        if (!StringUtils.equals(fragment.goLogin, "")) {
            fragment.activity.runOnUiThread(new JsRunnable(this, funcName));
        } else {
            if (StringUtils.isNotEmpty(js)) {
                fragment.loadPage("javascript:" + js);
            }
        }

        dialog.dismiss();
    }
}
