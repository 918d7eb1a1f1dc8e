/*
 * A horizontal scroll view whose content can be pulled past its left or right edge by up to 200dp.
 * Each of the three constructors converts that distance to pixels from the screen density once.
 * Every overScrollBy call then uses this limit in place of the framework's horizontal one, while
 * the vertical arguments pass through unchanged.
 */
package com.brinevik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

public class BouncyHScrollView extends HorizontalScrollView {


    /**
     * Horizontal over-scroll limit in pixels; at density 2.0 it is 400.
     */
    private int overScrollDistance;

    private Context context;

    public BouncyHScrollView(Context context) {
        super(context);
        this.context = context;
        initOverScroll();
    }

    public BouncyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverScroll();
    }

    public BouncyHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initOverScroll();
    }

    /**
     * 按屏幕密度计算横向最大回弹距离（200dp）
     */
    private void initOverScroll() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        overScrollDistance = (int) (200 * density);
    }

    /**
     * Only maxOverScrollX is replaced, so the deltas, positions and scroll ranges keep their usual
     * meaning.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // 用自定义的距离替换横向最大越界值，实现回弹效果
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                overScrollDistance, maxOverScrollY,
                isTouchEvent);
    }
}
