/*
 * Keeps the gallery's indicator dots and enter button in step with the ViewPager. currentPage
 * holds the dot last highlighted, so onPageSelected can reset that dot to point_up.
 */
package com.tordenix.com.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordenix.com.R;

final class GalleryPageListener implements ViewPager.OnPageChangeListener {

    final GalleryActivity activity;
    int currentPage;

    GalleryPageListener(final GalleryActivity activity) {

        this.activity = activity;
        this.currentPage = 0;
    }

    public final void onPageScrollStateChanged(final int arg0) {
    }

    public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    public final void onPageSelected(final int position) {

        activity.dotViews.get(position % activity.imageNames.length).setImageResource(R.drawable.point_down);
        activity.dotViews.get(currentPage).setImageResource(R.drawable.point_up);

        // The position wraps by the image count; with 5 images, position 7 maps to dot 2.
        this.currentPage = position % activity.imageNames.length;

        // The enter button and hasNavigated follow the raw position, so only page 4 shows the
        // button.
        if (position == 4) {
            activity.hasNavigated = true;
            activity.enterButton.setVisibility(View.VISIBLE);
        } else {
            activity.hasNavigated = false;
            activity.enterButton.setVisibility(View.INVISIBLE);
        }

    }
}
