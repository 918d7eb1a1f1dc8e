/*
 * Click handler for KeyboardActivity that starts WebViewActivity with a plain explicit Intent
 * carrying no extras, leaving KeyboardActivity on the back stack.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.view.View;

final class KeyboardWebClickListener implements View.OnClickListener {

    final KeyboardActivity activity;

    KeyboardWebClickListener(final KeyboardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        final Intent it = new Intent(activity, WebViewActivity.class);
        activity.startActivity(it);
    }
}
