// Stand-in for the mobeta DragSortListView library (com.mobeta.android.dslv), which can't be had here.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose items can be dragged: dragging an item up or down and letting go over another
 * row calls the DropListener with both positions; swiping it sideways by more than a third of
 * the list's width calls the RemoveListener. Positions count the adapter's items only.
 */
public class DragSortListView extends ListView {
    /** Told where a dragged item was let go. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told which item was swiped away. */
    public interface RemoveListener {
        void remove(int which);
    }

    private final int touchSlop;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int dragFrom = INVALID_POSITION;
    private boolean dragging;
    private float downX;
    private float downY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /** Forgets a drag in progress without calling a listener. */
    public void cancelDrag() {
        dragFrom = INVALID_POSITION;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return trackDrag(event) || super.onTouchEvent(event);
    }

    /** Follows a drag; true while the event belongs to one. */
    private boolean trackDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            int position = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
            dragFrom = position >= 0 && position < itemCount() ? position : INVALID_POSITION;
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && dragFrom != INVALID_POSITION
                    && Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)) > touchSlop) {
                dragging = true;
                // the list stops its own press or scroll
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return dragging;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                finishDrag(event.getX(), event.getY());
                return true;
            }
            return false;
        case MotionEvent.ACTION_CANCEL:
            boolean wasDragging = dragging;
            cancelDrag();
            return wasDragging;
        default:
            return dragging;
        }
    }

    private void finishDrag(float x, float y) {
        int from = dragFrom;
        cancelDrag();
        float dx = x - downX;
        if (Math.abs(dx) > Math.abs(y - downY)) {
            if (removeListener != null && Math.abs(dx) > getWidth() / 3f) {
                removeListener.remove(from);
            }
        } else if (dropListener != null) {
            dropListener.drop(from, dropPosition(y));
        }
    }

    /** The item whose row is under y; above the first row the first, below the last the last. */
    private int dropPosition(float y) {
        int to = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTop() <= y) {
                to = getFirstVisiblePosition() + i;
            }
        }
        return Math.max(0, Math.min(itemCount() - 1, to - getHeaderViewsCount()));
    }

    private int itemCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }
}
