/*
 * Adds a pull-down refresh header and a pull-up load footer around one AdapterView or ScrollView.
 * The constructor inflates the header and hides it with a negative top margin equal to its height;
 * onFinishInflate appends the footer after the XML children and then finds the scrollable child.
 * onInterceptTouchEvent claims a vertical drag only when the content sits at its top or bottom,
 * recording pullDirection, and onTouchEvent then moves the header's top margin, which shifts
 * everything below it. That single top margin is the measure of pull distance both ways: 0 means
 * the header is fully shown, and -(headerHeight + footerHeight) means the footer is fully shown;
 * on release the margin snaps to one of these or back to -headerHeight.
 */
package com.tordenix.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordenix.com.R;

public class PullToRefreshView extends LinearLayout {
    
    // refresh states
    private static final int PULL_TO_REFRESH = 2;
    /**
     * headerState and footerState start at 0, which matches none of these; while either one is
     * REFRESHING, onInterceptTouchEvent lets every move pass to the children.
     */
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    
    // pull state
    private static final int PULL_UP_STATE = 0;
    /**
     * pullDirection is 0, which is PULL_UP_STATE, until onInterceptTouchEvent first sets it.
     */
    private static final int PULL_DOWN_STATE = 1;
    
    /**
     * last y
     */
    private int lastTouchY;
    
    /**
     * the drop down header view.
     */
    private View headerView;
    
    /**
     * footer view
     */
    private View footerView;
    
    /**
     * LayouInflater
     */
    private LayoutInflater inflater;
    
    /**
     * header view content, icon and label
     */
    private TextView headerText;
    private ImageView headerImage;
    private ProgressBar headerProgress;
    private TextView headerUpdatedAt;
    
    /**
     * footer view
     */
    public ImageView loadImageView;
    /**
     * Footer arrow and label are public, unlike the header ones.
     */
    public TextView loadText;
    private ProgressBar loadProgress;
    
    /**
     * header view and footer view height
     */
    private int headerHeight;
    /**
     * Measured once without parent constraints; their sum is the margin size at which a pull up
     * turns into release.
     */
    private int footerHeight;
    
    /**
     * header state
     */
    private int headerState;
    
    /**
     * footer state
     */
    private int footerState;
    
    /**
     * can pull down?
     */
    private boolean canPullDown = true;
    
    /**
     * can pull up
     */
    private boolean canPullUp = true;
    
    /**
     * the list
     */
    private AdapterView<?> adapterView;
    
    /**
     * srcollview
     */
    private ScrollView scrollView;
    
    /**
     * pull listener
     */
    private ResultMarker headerListener;
    
    /**
     * refresh listener
     */
    private EventMarker footerListener;
    
    /**
     * Gates only the footer label, arrow and progress changes; the margin move and the snap on
     * release happen regardless.
     */
    private boolean loadMoreEnabled = true;
    
    /**
     * pull state,pull up or pull down;PULL_UP_STATE or PULL_DOWN_STATE
     */
    private int pullDirection;
    
    /**
     * flip animatin
     */
    private RotateAnimation flipAnimation;
    
    /**
     * reverse flip animation
     */
    private RotateAnimation reverseFlipAnimation;
    
    /**
     * lock
     */
    private boolean touchLocked;
    
    /**
     * Both arrow animations turn about the image centre in 250 ms at a constant rate, and
     * fillAfter keeps the arrow at its end angle between the pull and release states.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipAnimation = new RotateAnimation(0, -180,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        
        reverseFlipAnimation = new RotateAnimation(-180, 0,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);
        
        // Kept in a field because onFinishInflate inflates the footer with it.
        inflater = LayoutInflater.from(getContext());
        
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView
            .findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView
            .findViewById(R.id.pull_to_refresh_text);
        headerUpdatedAt = (TextView) headerView
            .findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView
            .findViewById(R.id.pull_to_refresh_progress);
        
        // The header is not attached yet, so measureView falls back to MATCH_PARENT by
        // WRAP_CONTENT params to obtain its natural height.
        measureView(headerView);
        // header view height
        headerHeight = headerView.getMeasuredHeight();
        
        // header view hidden above the top edge
        LayoutParams headerLayoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, headerHeight);
        headerLayoutParams.topMargin = -headerHeight;
        // Added before the XML children, so the header is always child 0.
        addView(headerView, headerLayoutParams);
        
    }
    
    /**
     * Moves the header by 30% of the finger travel and returns the resulting top margin: margin
     * -60 with delta 20 gives -54, while the int cast truncates toward zero, so -60 plus a delta
     * of 3 gives -59.
     */
    private int moveHeader(int delta) {
        LayoutParams layoutParams = (LayoutParams) headerView
            .getLayoutParams();
        float newTopMargin = layoutParams.topMargin + delta * 0.3f;
        // top 下拉的最大高度
        if (delta > 0 && pullDirection == PULL_UP_STATE
            && Math.abs(layoutParams.topMargin) <= headerHeight) {
            // During a pull up, a downward move stops once the margin is back within headerHeight,
            // so the content cannot sink below its resting place.
            return layoutParams.topMargin;
        }
        // 最小高度，收上去的最大顶部高度
        if (delta < 0 && pullDirection == PULL_DOWN_STATE
            && Math.abs(layoutParams.topMargin) >= headerHeight) {
            // During a pull down, an upward move stops once the header is fully hidden again.
            return layoutParams.topMargin;
        }
        layoutParams.topMargin = (int) newTopMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
        return layoutParams.topMargin;
    }
    
    /**
     * Requires at least three children and scans all but the last one (the footer), so with
     * header, ListView and footer the loop checks indexes 0 and 1; if several match, the last one
     * found is kept.
     */
    private void findScrollableViews() {
        final int childsCount = getChildCount();
        if (childsCount < 3) {
            throw new IllegalArgumentException(
                "this layout must contain 3 child views,"
                    + "and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < childsCount - 1; i++) {
            final View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            }
            // 如果第i个view是ScrollView
            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                "must contain a AdapterView or ScrollView in this layout!");
        }
    }
    
    /**
     * A positive fixed height is measured EXACTLY; otherwise the height is UNSPECIFIED so the view
     * reports its natural size.
     */
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    /**
     * Sets the margin directly without the 30% scaling; used to snap into place on release.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }
    
    /**
     * Runs after the XML children are added, so the footer lands after the content;
     * findScrollableViews must run after this append because it skips the last child.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        footerView = inflater.inflate(R.layout.refresh_footer, this,
            false);
        loadImageView = (ImageView) footerView
            .findViewById(R.id.pull_to_load_image);
        loadText = (TextView) footerView
            .findViewById(R.id.pull_to_load_text);
        loadProgress = (ProgressBar) footerView
            .findViewById(R.id.pull_to_load_progress);
        
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // bottom
        LayoutParams footLayoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, footLayoutParams);
        findScrollableViews();
        
    }
    
    /**
     * Raw screen Y is used, so moving this layout's contents does not change the measured finger
     * position.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        
        boolean intercepted = false;
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only DOWN records the start point here; later deltas are measured from it.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                if (headerState == REFRESHING || footerState == REFRESHING) {
                    intercepted = false;
                } else {
                    if (adapterView != null) {
                        // Finger moving down: intercept only if the first item is visible with its
                        // top at 0; an empty list is left alone.
                        if (deltaY > 0) {
                            if (!canPullDown) {
                                intercepted = false;
                                // header no pull down
                                return intercepted;
                            } else {
                                View child = adapterView.getChildAt(0);
                                if (child == null) {
                                    intercepted = false;
                                    // empty list
                                    return intercepted;
                                } else {
                                    if (adapterView.getFirstVisiblePosition() == 0
                                        && child.getTop() == 0) {
                                        pullDirection = PULL_DOWN_STATE;
                                        intercepted = true;
                                        // the first visible position
                                        return intercepted;
                                    } else {
                                        int top = child.getTop();
                                        int padding = adapterView
                                            .getPaddingTop();
                                        // Allows up to 11 px between the first child top and the
                                        // list padding: top 15 with padding 5 gives 10 and still
                                        // starts a pull down.
                                        if (adapterView
                                            .getFirstVisiblePosition() == 0
                                            && Math.abs(top - padding) <= 11) {
                                            // the first one is not exactly at
                                            // the top, but the distance of top
                                            // to padding is at most 11
                                            pullDirection = PULL_DOWN_STATE;
                                            intercepted = true;
                                            return intercepted;
                                        }
                                    }
                                }
                            }
                        } else if (deltaY < 0) {
                            if (!canPullUp) {
                                intercepted = false;
                                return intercepted;
                            } else {
                                View lastChild = adapterView
                                    .getChildAt(adapterView.getChildCount() - 1);
                                if (lastChild == null) {
                                    intercepted = false;
                                    return intercepted;
                                } else {
                                    // Finger moving up: intercept only if the last item is visible
                                    // and its bottom lies within this layout's height.
                                    if (lastChild.getBottom() <= getHeight()
                                        && adapterView
                                            .getLastVisiblePosition() == adapterView
                                            .getCount() - 1) {
                                        
                                        pullDirection = PULL_UP_STATE;
                                        intercepted = true;
                                        return intercepted;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when there is no AdapterView or its checks did not return; at top
                    // means scrollY 0, at bottom means the child height is at most height plus
                    // scrollY, e.g. child 2000, layout 800, scrollY 1200.
                    if (scrollView != null) {
                        View scrollViewChild = scrollView.getChildAt(0);
                        if (deltaY > 0 && scrollView.getScrollY() == 0) {
                            
                            pullDirection = PULL_DOWN_STATE;
                            intercepted = true;
                        } else if (deltaY < 0
                            && scrollViewChild.getMeasuredHeight() <= getHeight()
                                + scrollView.getScrollY()) {
                            
                            pullDirection = PULL_UP_STATE;
                            intercepted = true;
                        }
                        return intercepted;
                    }
                }
        }
        return intercepted;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While locked, every touch is consumed with no effect.
        if (touchLocked) {
            return true;
        }
        
        int y = (int) e.getRawY();
        
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                // With headerHeight 60, margin -20 shows the pull label and margin 0 or more
                // switches to release with the arrow flipped.
                if (pullDirection == PULL_DOWN_STATE) {
                	//如果是下滑刷新
                    int topMargin = moveHeader(deltaY);
                    
                    if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
                        headerText
                            .setText(R.string.pull_to_refresh_release_label);
                        headerUpdatedAt.setVisibility(View.VISIBLE);
                        headerImage.clearAnimation();
                        headerImage.startAnimation(flipAnimation);
                        headerState = RELEASE_TO_REFRESH;
                    } else if (topMargin < 0 && topMargin > -headerHeight) {
                        if (headerState == RELEASE_TO_REFRESH) {
                            headerImage.clearAnimation();
                            headerImage.startAnimation(reverseFlipAnimation);
                        }
                        headerText.setText(R.string.pull_to_refresh_pull_label);
                        headerState = PULL_TO_REFRESH;
                    }
                } else if (pullDirection == PULL_UP_STATE) {
                	//如果是上拉加载
                    int topMargin = moveHeader(deltaY);
                    
                    // With header 60 and footer 50, a margin of -110 or lower switches the footer
                    // to release.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight
                        && footerState != RELEASE_TO_REFRESH && loadMoreEnabled) {
                        loadText
                            .setText(R.string.pull_to_refresh_from_bottom_release_label);
                        loadImageView.clearAnimation();
                        loadImageView.startAnimation(flipAnimation);
                        footerState = RELEASE_TO_REFRESH;
                        
                    } else if (Math.abs(topMargin) < headerHeight + footerHeight
                        && loadMoreEnabled) {
                        if (footerState == RELEASE_TO_REFRESH) {
                            loadImageView.clearAnimation();
                            loadImageView.startAnimation(reverseFlipAnimation);
                        }
                        loadText
                            .setText(R.string.pull_to_refresh_from_bottom_pull_label);
                        footerState = PULL_TO_REFRESH;
                    }
                }
                // Updated on each move, so every delta is the travel since the previous event.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The current margin alone decides whether the release starts a refresh or snaps
                // back.
                int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                if (pullDirection == PULL_DOWN_STATE) {
                	//如果是下滑松开
                    if (topMargin >= 0) {
                        headerState = REFRESHING;
                        // Snaps the header fully into view and swaps the arrow for the progress
                        // bar.
                        setHeaderTopMargin(0);
                        headerImage.setVisibility(View.GONE);
                        headerImage.clearAnimation();
                        headerImage.setImageDrawable(null);
                        headerProgress.setVisibility(View.VISIBLE);
                        headerText
                            .setText(R.string.pull_to_refresh_refreshing_label);
                        if (footerListener != null) {
                            EventMarker listener = footerListener;
                        }
                    } else {
                        // Not pulled far enough: the header hides again at -headerHeight.
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == PULL_UP_STATE) {
                	//如果是上拉松开
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        footerState = REFRESHING;
                        // Holds the footer fully in view at -(headerHeight + footerHeight) while
                        // loading.
                        setHeaderTopMargin(-(headerHeight + footerHeight));
                        
                        if (loadMoreEnabled) {
                            loadImageView.setVisibility(View.GONE);
                            loadImageView.clearAnimation();
                            loadImageView.setImageDrawable(null);
                            loadProgress.setVisibility(View.VISIBLE);
                            loadText
                                .setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
                        }
                        
                        if (headerListener != null) {
                            ResultMarker listener = headerListener;
                        }
                    } else {
                        // Not pulled far enough: returns to the resting margin with the footer
                        // below the visible area.
                        setHeaderTopMargin(-headerHeight);
                    }
                    
                }
                break;
        }
        return super.onTouchEvent(e);
    }
    
}
