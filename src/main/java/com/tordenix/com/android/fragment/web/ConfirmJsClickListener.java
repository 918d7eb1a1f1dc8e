package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;

final class ConfirmJsClickListener implements DialogInterface.OnClickListener {
    private final String js;
    private final String funcName;

    final WebViewFragment fragment;

    ConfirmJsClickListener(final WebViewFragment fragment, String js, String funcName) {
        this.fragment = fragment;
        this.js = js;
        this.funcName = funcName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {

        // Nothing runs when js is empty, even if goLogin is set. A goLogin other than "", null
        // included, replaces the script with validateDevice.
        if (StringUtils.isNotEmpty(js)) {
            if (!StringUtils.equals(fragment.goLogin, "")) {
                fragment.activity.runOnUiThread(new ConfirmJsRunnable(this, funcName));
            } else {
                fragment.loadPage("javascript:" + js);
            }
        }

        dialog.dismiss();
    }

}
