/*
 * Long-click listener that returns true to mark every long press as consumed, so the view's
 * default long-press behaviour does not run.
 */
package com.tordenix.com.android.fragment.web;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
    final WebViewFragment fragment;

    LongClickBlocker(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View arg0) {
        return true;
    }
}
