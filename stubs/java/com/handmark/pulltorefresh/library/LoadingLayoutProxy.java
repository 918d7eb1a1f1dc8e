// Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library), which can't be had here.
package com.handmark.pulltorefresh.library;

import android.widget.TextView;

/**
 * Hands a change to both the header and the footer.
 */
final class LoadingLayoutProxy implements ILoadingLayout {
    private final TextView[] layouts;

    LoadingLayoutProxy(TextView... layouts) {
        this.layouts = layouts;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (TextView layout : layouts) {
            layout.setText(label);
        }
    }
}
