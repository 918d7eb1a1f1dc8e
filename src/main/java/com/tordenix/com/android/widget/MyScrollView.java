/*
 * A ScrollView whose constructors pass straight to the platform ones, and whose over-scroll
 * callback lets the platform apply the new position first, then checks the vertical offset and
 * clamp flag against two optional listener fields.
 */
package com.tordenix.com.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context mContext) {
        super(mContext);
    }

    public MyScrollView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public MyScrollView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
    }

    // 滚动到底部接口
    private ScrollBottomListener bottomListener;

    // 滚动的方向
    private ScrollDirectionListener scrollListener;

    @SuppressLint("NewApi")
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The superclass call comes first so the platform still applies the scroll position before
        // any listener checks run.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollY > 0) {
            if (bottomListener != null) {
                // A clamped vertical scroll with a positive offset means the view stopped at its
                // lower limit, the bottom edge.
                if (clampedY) {
                    ScrollBottomListener listener = bottomListener;
                }
            }
        }
        if (scrollListener != null) {
            if (scrollY > 0) {
                ScrollDirectionListener listener = scrollListener;
            } else {
                ScrollDirectionListener listener = scrollListener;
            }
        }
    }

}
