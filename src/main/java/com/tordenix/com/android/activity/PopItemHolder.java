/*
 * View holder stored in a pop_window_item row's tag, so PopWindowAdapter reaches the row's
 * TextView without another findViewById.
 */
package com.tordenix.com.android.activity;

import android.widget.TextView;

final class PopItemHolder {
    final PopWindowAdapter adapter;

    PopItemHolder(PopWindowAdapter adapter) {
        this.adapter = adapter;
    }

    TextView itemTextView;
}
