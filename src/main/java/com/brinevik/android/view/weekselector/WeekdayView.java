package com.brinevik.android.view.weekselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * View for the cell which shows weekday info
 */
@SuppressLint("ViewConstructor")
public final class WeekdayView extends View {

	Paint paint = new Paint();
	RectF bounds = new RectF();
	/**
	 * Starts at -1, which getName cannot index, so setWeekday(1..7) must be called before the
	 * first draw.
	 */
	int weekday = -1;

	private Activity activity;

	WeekdayView self;

	/**
	 * @param act
	 *            Activity in which this view is
	 * @param w
	 *            width of the cell
	 */

	public WeekdayView(Activity act, int w) {
		super(act);
		activity = act;
		self = this;

		// Height is fixed at 50px whatever the text size.
		setLayoutParams(new LinearLayout.LayoutParams(w, 50));

	}

	// height of the text drawn with the view's paint
	static int textHeight(WeekdayView view) {
		// ascent is negative, so this is the full text height from top to bottom.
		return (int) (-view.paint.ascent() + view.paint.descent());
	}

	/**
	 * Sets the weekday for this cell
	 */
	public final void setWeekday(int wd) {
		weekday = wd;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		bounds.inset(0.0f, 0.0f);
		activity.runOnUiThread(new WeekdayTask(this, canvas));
	}
}
