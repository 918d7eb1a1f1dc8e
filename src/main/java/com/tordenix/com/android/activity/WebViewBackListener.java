/*
 * Back-button listener that finishes WebViewActivity on any click of the view it is attached to.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class WebViewBackListener implements android.view.View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackListener(WebViewActivity webViewActivity) {

        super();
        activity = webViewActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
