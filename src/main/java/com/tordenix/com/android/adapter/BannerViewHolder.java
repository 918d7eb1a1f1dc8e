/*
 * Keeps the image view of one banner item so BannerAdapter finds it only once per inflated view.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;

final class BannerViewHolder {
    ImageView image;
    final BannerAdapter adapter;

    /**
     * 构造器.
     */
    BannerViewHolder(BannerAdapter bannerAdapter) {
        this.adapter = bannerAdapter;
    }
}
