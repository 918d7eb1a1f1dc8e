/*
 * Forwards the URL and title of a tapped banner, both fixed when the banner was bound, to
 * BannerAdapter's ValueListener.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    private final String url;
    private final String title;
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;

    }

    @Override
    public final void onClick(View view) {
        // An empty or null URL does nothing.
        if (url != null && !url.equals("")) {
            adapter.actionListener.onValue(url,
                    title);
        }
    }
}
