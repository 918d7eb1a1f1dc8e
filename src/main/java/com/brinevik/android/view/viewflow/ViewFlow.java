/*
 * Lays out the loaded adapter views side by side, each as wide as the view, and shows one by
 * setting scrollX to its buffer index times the width. A drag scrolls directly. On release,
 * snapToScreen starts a Scroller toward a chosen view and computeScroll plays it. When the scroll
 * ends, switchViews slides the window of loaded views, reusing a dropped view, rescrolls and
 * reports the new position to the indicator and listener. Auto-flow chains delayed messages
 * through AutoFlowHandler, and touches hold it.
 */
package com.brinevik.android.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Shows the adapter's views side by side, one page wide each, and snaps to one of them after a
 * swipe. Only the views within sideBuffer positions of the current one are loaded. The auto-flow
 * timer moves to the next view every timeSpan milliseconds.
 */
public class ViewFlow extends AdapterView<Adapter>
{
	/** Swipes faster than this (pixels per second) go to the neighbouring view */
	private static final int SNAP_VELOCITY = 1000;

	/**
	 * Kept in adapter order and in the same order as the children, which onLayout relies on.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final Scroller scroller;
	private final int touchSlop;
	private final int maximumVelocity;
	private final Handler autoFlowHandler = new AutoFlowHandler(this);

	private Adapter adapter;
	private int sideBuffer = 2;
	private long timeSpan = 3000;
	private boolean running = false;

	/** Adapter position of the current view, and its index among the loaded views */
	private int currentAdapterIndex = 0;
	private int currentBufferIndex = 0;
	/** Loaded-view index a running scroll ends on, or -1 */
	private int nextScreen = -1;

	private boolean dragging = false;
	private float lastMotionX;
	private VelocityTracker velocityTracker;

	private ViewSwitchListener viewSwitchListener;
	private FlowIndicator flowIndicator;

	public ViewFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Number of views loaded on each side of the current one. The banner screens set it to the
	 * number of banners, which the indicators read back through getViewsCount().
	 */
	public void setmSideBuffer(int sideBuffer)
	{
		this.sideBuffer = sideBuffer;
	}

	public int getViewsCount()
	{
		return sideBuffer;
	}

	/** Auto-flow interval in milliseconds */
	public void setTimeSpan(long timeSpan)
	{
		this.timeSpan = timeSpan;
	}

	/**
	 * Removing pending messages first keeps repeated starts from running two message chains.
	 */
	public void startAutoFlowTimer()
	{
		running = true;
		autoFlowHandler.removeMessages(0);
		autoFlowHandler.sendEmptyMessageDelayed(0, timeSpan);
	}

	public void stopAutoFlowTimer()
	{
		running = false;
		autoFlowHandler.removeMessages(0);
	}

	/** Whether the auto-flow timer runs */
	public boolean idRunning()
	{
		return running;
	}

	/**
	 * Each message snaps one view right and queues the next, keeping a single chain. At the last
	 * position the target is clamped to the current view, so nothing moves while the timer still
	 * fires.
	 */
	final void autoFlow()
	{
		if (running)
		{
			snapToScreen(currentBufferIndex + 1);
			autoFlowHandler.sendEmptyMessageDelayed(0, timeSpan);
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener)
	{
		viewSwitchListener = listener;
	}

	public void setFlowIndicator(FlowIndicator indicator)
	{
		flowIndicator = indicator;
		// A null indicator throws NullPointerException here.
		flowIndicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		this.adapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView()
	{
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	/**
	 * Load the views around position and show it at once
	 */
	@Override
	public void setSelection(int position)
	{
		nextScreen = -1;
		scroller.forceFinished(true);
		for (View view : loadedViews)
		{
			removeViewInLayout(view);
		}
		loadedViews.clear();
		if (adapter == null || adapter.getCount() == 0)
		{
			return;
		}
		// With 10 items and sideBuffer 2, position 5 loads positions 3 to 7 at buffer index 2, and
		// position 0 loads 0 to 2 at index 0. Position 12 is clamped to 9.
		currentAdapterIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
		final int first = Math.max(0, currentAdapterIndex - sideBuffer);
		for (int i = first; i < adapter.getCount() && i - currentAdapterIndex <= sideBuffer; i++)
		{
			loadedViews.addLast(makeView(i, true, null));
		}
		currentBufferIndex = currentAdapterIndex - first;
		requestLayout();
		// Before the first layout getWidth is 0; onLayout repeats this scroll with the real width.
		scrollTo(currentBufferIndex * getWidth(), 0);
		notifySwitched();
	}

	private View makeView(int position, boolean addToEnd, View convertView)
	{
		final View child = adapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends and 0 prepends, matching loadedViews. The in-layout add requests no
		// layout, so callers request one after all adds.
		addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		return child;
	}

	/**
	 * Move the loaded window by direction views once a scroll has ended on a neighbour
	 */
	private void switchViews(int direction)
	{
		for (; direction > 0; direction--)
		{
			currentAdapterIndex++;
			currentBufferIndex++;
			View recycled = null;
			// With 10 items, sideBuffer 2 and window 3..7 at adapter 5, the step drops view 3,
			// reuses it as convertView for position 8 and leaves window 4..8 at buffer index 2.
			// Near the start nothing drops until more than sideBuffer views lie left of the new
			// current one.
			if (currentAdapterIndex - sideBuffer > 0)
			{
				recycled = loadedViews.removeFirst();
				removeViewInLayout(recycled);
				currentBufferIndex--;
			}
			final int newPosition = currentAdapterIndex + sideBuffer;
			if (newPosition < adapter.getCount())
			{
				loadedViews.addLast(makeView(newPosition, true, recycled));
			}
		}
		for (; direction < 0; direction++)
		{
			currentAdapterIndex--;
			currentBufferIndex--;
			View recycled = null;
			// From window 7..9 at adapter 9, stepping back drops nothing, adds position 6 and
			// gives 6..9 at buffer index 2. The last view drops only when it sits sideBuffer + 1
			// past the new position.
			if (currentAdapterIndex + sideBuffer + 1 < adapter.getCount())
			{
				recycled = loadedViews.removeLast();
				removeViewInLayout(recycled);
			}
			final int newPosition = currentAdapterIndex - sideBuffer;
			if (newPosition >= 0)
			{
				loadedViews.addFirst(makeView(newPosition, false, recycled));
				currentBufferIndex++;
			}
		}
		requestLayout();
		scrollTo(currentBufferIndex * getWidth(), 0);
		notifySwitched();
	}

	private void notifySwitched()
	{
		if (flowIndicator != null)
		{
			flowIndicator.onPageSelected(currentAdapterIndex);
		}
		if (viewSwitchListener != null)
		{
			viewSwitchListener.onViewSwitched(currentAdapterIndex);
		}
	}

	private void snapToScreen(int whichScreen)
	{
		if (loadedViews.isEmpty())
		{
			return;
		}
		// The target is clamped to the loaded views. The scroll takes 2 ms per pixel, so a full
		// 1000-pixel page takes 2000 ms.
		nextScreen = Math.max(0, Math.min(whichScreen, loadedViews.size() - 1));
		final int delta = nextScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		else if (nextScreen != -1)
		{
			// Clearing nextScreen before switchViews lets the layout it requests scroll to the new
			// index. Ending on buffer index 3 from 2 gives direction 1.
			final int direction = nextScreen - currentBufferIndex;
			nextScreen = -1;
			if (direction != 0)
			{
				switchViews(direction);
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv)
	{
		super.onScrollChanged(h, v, oldh, oldv);
		if (flowIndicator != null)
		{
			// Adds the adapter position of the first loaded view times the width. For window 3..7,
			// width 1000 and scrollX 2000, this gives 5000, the offset of position 5.
			flowIndicator.onScrolled(h + (currentAdapterIndex - currentBufferIndex) * getWidth());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child gets exactly the full width; the height is the tallest child's, fitted to the
		// parent's spec.
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			final View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			final View child = getChildAt(i);
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		// Skipped during a snap or a drag, so a layout pass does not make the scroll jump.
		if (nextScreen == -1 && !dragging)
		{
			scrollTo(currentBufferIndex * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				// A down during a running scroll is claimed at once. Otherwise children keep the
				// gesture until it moves more than touchSlop pixels.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - lastMotionX) > touchSlop)
				{
					dragging = true;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// a touch holds the timer until the finger is lifted
				autoFlowHandler.removeMessages(0);
				// Stops the animation where it is without switching views; the release snap
				// settles it.
				scroller.forceFinished(true);
				nextScreen = -1;
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				dragging = true;
				final int maxScroll = (loadedViews.size() - 1) * getWidth();
				final int target = getScrollX() + (int) (lastMotionX - x);
				scrollTo(Math.max(0, Math.min(maxScroll, target)), 0);
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				final int velocityX = (int) velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				// Positive velocity is a finger moving right, which goes to the previous view.
				if (velocityX > SNAP_VELOCITY)
				{
					snapToScreen(currentBufferIndex - 1);
				}
				else if (velocityX < -SNAP_VELOCITY)
				{
					snapToScreen(currentBufferIndex + 1);
				}
				else
				{
					final int width = Math.max(1, getWidth());
					// Rounds to the nearest view: width 1000 and scrollX 2400 give 2900/1000 = 2,
					// and 2600 gives 3. The max with 1 avoids dividing by zero before layout.
					snapToScreen((getScrollX() + width / 2) / width);
				}
				// The full interval restarts from the release.
				if (running)
				{
					autoFlowHandler.removeMessages(0);
					autoFlowHandler.sendEmptyMessageDelayed(0, timeSpan);
				}
				break;
			default:
				break;
		}
		return true;
	}
}
