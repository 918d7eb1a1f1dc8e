/*
 * Dialog button listener whose only action is dismissing the dialog that delivered the click, with
 * no JavaScript or navigation.
 */
package com.tordenix.com.android.fragment.web;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    final WebViewFragment fragment;

    DismissOnlyListener(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
