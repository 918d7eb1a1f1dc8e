/*
 * View click listener that closes the fragment's historyPopup. The isShowing check means a click
 * while the popup is already closed does nothing.
 */
package com.tordenix.com.android.fragment.web;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    DialogDismissClickListener(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.historyPopup.isShowing()) {
            fragment.historyPopup.dismiss();
        }
    }
}
