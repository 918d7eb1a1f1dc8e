/*
 * Static slot for MainFragment's ViewPager, set in initViews and cleared in onDestroyView.
 */
package com.tordenix.com.android.fragment.favourite;

import android.support.v4.view.ViewPager;

public final class PagerHolder {

    public static ViewPager pager = null;
}
