package com.brinevik.android.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.brinevik.R;

/**
 * A flow indicator which draws dots according to the number of views.
 *
 */
public class CircleFlowIndicator extends View implements FlowIndicator, Animation.AnimationListener
{
	/** Radius of the dots */
	private float radius = 4;
	/** Distance between dot centers */
	private float itemSpacing = radius * 2 + radius;
	/** Extra radius of the highlighted (filled, current) dot */
	private float highlightExtra = 0.5F;

	/**
	 * Auto-slide delay read from XML. Zero or less never starts a slide task.
	 */
	int autoSlideDelay = 0;

	private ViewFlow viewFlow;
	private SlideTask slideTask;

	/** Users of this view can change the color of the inactive dots */
	private final Paint circlePaint;
	/** Paint for the highlight */
	private final Paint highlightPaint;

	/** Translation offset of the view flow */
	private int scrollOffset;
	/** Width of the view flow */
	private int pageWidth;

	Animation fadeAnimation;
	public Animation.AnimationListener animationListener;

	/** Auto-hide flag read from the XML attributes */
	private boolean autoHide;

	/**
	 * Set initial values
	 */
	public CircleFlowIndicator(final Context context)
	{
		super(context);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scrollOffset = 0;
		pageWidth = 0;
		animationListener = this;
		autoHide = false;

		// Defaults for views built in code: outlined white dots and a filled white highlight
		// (centered 1, orientation 0).
		setPaintStyles(0xFFFFFFFF, 0xFFFFFFFF, 1, 0);
	}

	/**
	 * Get style attributes from XML
	 */
	public CircleFlowIndicator(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scrollOffset = 0;
		pageWidth = 0;
		animationListener = this;
		autoHide = false;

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
		// The strokeWidth attribute sets how much larger the highlighted dot's radius is, not a
		// paint stroke width.
		highlightExtra = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_strokeWidth, default_strokeWidth);

		autoSlideDelay = typedArray
				.getInt(R.styleable.CircleFlowIndicator_autoSlideDelay, fades);
		autoHide = typedArray
				.getBoolean(R.styleable.CircleFlowIndicator_autoHide, default_fades);

		setPaintStyles(strokeColor, fillColor, centered, orientation);
	}

	private void restartSlideTask()
	{
		if (autoSlideDelay > 0)
		{
			// A running task is extended rather than replaced, so this indicator starts no second
			// task while one runs.
			if (slideTask == null || !slideTask.running)
			{
				slideTask = new SlideTask(this, (byte) 0);
				slideTask.execute();
			}
			else
			{
				// update the timer to wait a little more
				slideTask.restart();
			}
		}
	}

	/**
	 * Inflate paints and set their color;
	 * 
	 * @param highlightColor
	 *            color of the active dot's stroke and fill
	 * @param fillColor
	 *            color of the inactive dots
	 */
	private void setPaintStyles(final int highlightColor, final int fillColor, final int centered,
			final int orientation)
	{
		// circleStyle 1 fills the inactive dots and any other value outlines them. activeType 0
		// outlines the highlight and any other value fills it.
		switch (orientation)
		{
			case 1:
				circlePaint.setStyle(Paint.Style.FILL);
				break;
			default:
				circlePaint.setStyle(Paint.Style.STROKE);
				break;
		}
		circlePaint.setColor(fillColor);

		switch (centered)
		{
			case 0:
				highlightPaint.setStyle(Paint.Style.STROKE);
				break;
			default:
				highlightPaint.setStyle(Paint.Style.FILL);
				break;
		}
		highlightPaint.setColor(highlightColor);
	}

	/** {@inheritDoc} */
	@Override
	public final void onScrolled(final int scrollOffset)
	{
		// Requires setViewFlow to have been called first. Every scroll makes the indicator visible
		// again, undoing onAnimationEnd, and delays the auto slide.
		setVisibility(View.VISIBLE);
		restartSlideTask();

		pageWidth = viewFlow.getWidth();

		// Wraps the offset over the width of all pages. With 480-pixel pages and 3 views, 1500
		// becomes 60. A zero width or view count leaves the offset as given.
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
		// The width may still be 0 before layout. onScrolled reads it again on every scroll.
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

		// Three dots are drawn until a ViewFlow is attached.
		int count = 3;
		if (viewFlow != null)
		{
			count = viewFlow.getViewsCount();
		}

		float middleX = 0.0F;

		// Dot centres start one radius in from the left padding, so the first dot touches the
		// padding edge.
		middleX += getPaddingLeft() + radius;
		final float middleY = getPaddingTop() + radius;

		for (int iLoop = 0; iLoop < count; iLoop++)
		{
			final float dX = middleX + iLoop * itemSpacing + 0;

			// draw inactive circle
			canvas.drawCircle(dX, middleY, radius, circlePaint);
		}

		// draw active circle (filled) above inactive
		// avoid division by 0
		float cX = 0.0F;
		if (pageWidth != 0)
		{
			// One page width of scroll moves the highlight one itemSpacing. Example: offset 240
			// with 480-pixel pages and spacing 12 gives 6.
			cX = (scrollOffset * itemSpacing) / pageWidth;
		}
		// Drawn after the inactive dots so it sits on top, enlarged by highlightExtra.
		canvas.drawCircle(middleX + cX + 0, middleY, radius + highlightExtra, highlightPaint);

		// let the bar wrap its content
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		// The parent must be a LinearLayout, or the cast above throws.
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		setLayoutParams(lp);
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
			// Width is count diameters plus count-1 gaps plus padding; the extra 1 offsets the int
			// truncation. Example: radius 4, spacing 12 and 3 dots give 24 + 2*4 = 32, plus
			// padding and 1.
			sizeWithoutPadding = (int) ((float) count * 2 * radius + (count - 1) * (itemSpacing - radius * 2) + getPaddingLeft()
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
			// Height is one diameter plus the vertical padding, plus 1 for truncation.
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
