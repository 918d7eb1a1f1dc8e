package com.brinevik.android.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.brinevik.R;

/**
 * Draws bars instead of dots. It reads the same CircleFlowIndicator attributes with the same
 * defaults.
 */
public class RectFlowIndicator extends View implements FlowIndicator, Animation.AnimationListener
{
	/** Half the height of the rectangles */
	private float radius = 4;
	/** Distance between rectangle starts */
	private float itemSpacing = radius * 2 + radius;
	/** Value of the strokeWidth attribute */
	private float highlightExtra = 0.5F;

	/**
	 * Auto-slide delay read from XML. Zero or less never starts a slide task.
	 */
	int autoSlideDelay = 0;

	private ViewFlow viewFlow;
	private RectSlideTask slideTask;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Translation offset of the view flow */
	private int scrollOffset = 0;
	/** Width of the view flow */
	private int pageWidth = 0;

	Animation fadeAnimation;
	public Animation.AnimationListener animationListener = this;

	/** Auto-hide flag read from the XML attributes */
	private boolean autoHide = false;

	/**
	 * Only the XML constructor exists, so attributes always come from a layout.
	 */
	public RectFlowIndicator(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		final TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);

		final int default_centered = 1;
		final int default_strokeColor = 0xFFFFFFFF;
		final int default_fillColor = 0x44FFFFFF;
		final int default_orientation = 0;
		final float default_radius = 4;
		final float default_strokeWidth = 0.5F;
		final int fades = 0;
		final boolean default_fades = false;

		final int centered = typedArray.getInt(
				R.styleable.CircleFlowIndicator_activeType, default_centered);
		final int strokeColor = typedArray.getColor(
				R.styleable.CircleFlowIndicator_activeColor, default_strokeColor);
		final int fillColor = typedArray.getColor(
				R.styleable.CircleFlowIndicator_inactiveColor, default_fillColor);
		final int orientation = typedArray.getInt(
				R.styleable.CircleFlowIndicator_circleStyle, default_orientation);
		radius = typedArray.getDimension(R.styleable.CircleFlowIndicator_radius,
				default_radius);
		// the default spacing follows the radius just read
		itemSpacing = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_spacing, radius * 2 + radius);
		highlightExtra = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_strokeWidth, default_strokeWidth);

		autoSlideDelay = typedArray
				.getInt(R.styleable.CircleFlowIndicator_autoSlideDelay, fades);
		autoHide = typedArray
				.getBoolean(R.styleable.CircleFlowIndicator_autoHide, default_fades);

		// circleStyle 1 fills the inactive bars and any other value outlines them. activeType 0
		// outlines the highlight and any other value fills it.
		switch (orientation)
		{
			case 1:
				rectPaint.setStyle(Paint.Style.FILL);
				break;
			default:
				rectPaint.setStyle(Paint.Style.STROKE);
				break;
		}
		rectPaint.setColor(fillColor);

		switch (centered)
		{
			case 0:
				highlightPaint.setStyle(Paint.Style.STROKE);
				break;
			default:
				highlightPaint.setStyle(Paint.Style.FILL);
				break;
		}
		highlightPaint.setColor(strokeColor);
	}

	private void restartSlideTask()
	{
		if (autoSlideDelay > 0)
		{
			// A running task is extended rather than replaced, so no second task starts while one
			// runs.
			if (slideTask == null || !slideTask.running)
			{
				slideTask = new RectSlideTask(this, (byte) 0);
				slideTask.execute();
			}
			else
			{
				// update the timer to wait a little more
				slideTask.restart();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onScrolled(final int scrollOffset)
	{
		// Requires setViewFlow to have been called first. Every scroll makes the indicator visible
		// again and delays the auto slide.
		setVisibility(View.VISIBLE);
		restartSlideTask();

		pageWidth = viewFlow.getWidth();

		// Wraps the offset over all pages. With 480-pixel pages and 3 views, 1500 becomes 60. A
		// zero product leaves the offset as given.
		if (pageWidth * viewFlow.getViewsCount() != 0)
		{
			this.scrollOffset = scrollOffset % (pageWidth * viewFlow.getViewsCount());
		}
		else
		{
			this.scrollOffset = scrollOffset;
		}

		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	public final void setViewFlow(final ViewFlow view)
	{
		// auto slide
		restartSlideTask();

		viewFlow = view;
		pageWidth = viewFlow.getWidth();
		invalidate();
	}

	/**
	 * Not needed here
	 */
	@Override
	public final void onPageSelected(final int position)
	{

	}

	/**
	 * Set the view to GONE when the animation finished
	 */
	@Override
	public void onAnimationEnd(final Animation animation)
	{
		setVisibility(View.GONE);
	}

	/**
	 * Not needed here
	 */
	@Override
	public void onAnimationRepeat(final Animation animation)
	{

	}

	/**
	 * Not needed here
	 */
	@Override
	public void onAnimationStart(final Animation animation)
	{

	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(final Canvas canvas)
	{

		super.onDraw(canvas);

		// Three bars are drawn until a ViewFlow is attached.
		int count = 3;
		if (viewFlow != null)
		{
			count = viewFlow.getViewsCount();
		}

		// Bars start at the left padding, unlike the dots, which start one radius further in.
		float middleX = getPaddingLeft();

		for (int iLoop = 0; iLoop < count; iLoop++)
		{
			// Each bar is 5 radii wide and 2 radii tall, placed every itemSpacing. With radius 4
			// that is a 20 by 8 bar every 12.
			final float dX = middleX + iLoop * itemSpacing + 0;

			// draw inactive rectangle
			canvas.drawRect(dX, getPaddingTop(), dX + radius * 5, getPaddingTop() + radius * 2,
					rectPaint);
		}

		// draw active rectangle above inactive
		// avoid division by 0
		float cX = 0.0F;
		if (pageWidth != 0)
		{
			// One page width of scroll moves the highlight one itemSpacing, as with the dots.
			cX = (scrollOffset * itemSpacing) / pageWidth;
		}
		// Drawn last so the highlight covers the inactive bar. It is the same size as the inactive
		// bars.
		canvas.drawRect(middleX + cX + 0, getPaddingTop(), middleX + radius * 5 + cX + 0, getPaddingTop()
				+ radius * 2, highlightPaint);
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(final int measureSpec, final int measureSpecHeight)
	{

		// Same default count of 3 as onDraw, so measuring and drawing agree.
		int count = 3;
		if (viewFlow != null)
		{
			count = viewFlow.getViewsCount();
		}
		// Measure width

		int desired;
		final int sizeWithoutPadding;
		final int specModeWidth = MeasureSpec.getMode(measureSpec);
		final int specSizeWidth = MeasureSpec.getSize(measureSpec);
		if (specModeWidth == MeasureSpec.EXACTLY)
		{
			// We were told how big to be
			desired = specSizeWidth;
		}
		else
		{
			// Width runs from the first bar's left edge to the last bar's right edge. Example:
			// radius 4, spacing 12 and 3 bars give 60 + 2*(12-20) = 44, which is 2*12 + 20, plus
			// padding and 1 for truncation.
			sizeWithoutPadding = (int) ((float) count * 5 * radius + (count - 1) * (itemSpacing - radius * 5) + getPaddingLeft()
					+ getPaddingRight() + 1.0f);
			desired = sizeWithoutPadding;
			if (specModeWidth == MeasureSpec.AT_MOST)
			{
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				desired = Math.min(desired, specSizeWidth);
			}
		}

		// Measure height
		final int specModeHeight = MeasureSpec.getMode(measureSpecHeight);
		final int specSizeHeight = MeasureSpec.getSize(measureSpecHeight);

		int desiredHeight;
		if (specModeHeight == MeasureSpec.EXACTLY)
		{
			// We were told how big to be
			desiredHeight = specSizeHeight;
		}
		else
		{
			// Height is the bar height of 2 radii plus the vertical padding, plus 1 for
			// truncation.
			desiredHeight = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1.0f);
			if (specModeHeight == MeasureSpec.AT_MOST)
			{
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				desiredHeight = Math.min(desiredHeight, specSizeHeight);
			}
		}

		setMeasuredDimension(desired, desiredHeight);
	}
}
