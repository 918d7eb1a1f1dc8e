/*
 * Fills a radius-4 circle in the right dot color at 4/5 of the bounds' right edge and 4/5 of its
 * bottom edge. For example, right 90 and bottom 70 give the centre (72, 56).
 */
package com.brinevik.android.view.weekselector;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinevik.R;

/**
 * Draws the right dot of a date cell
 */
final class DotRightTask implements Runnable {

	DotRightTask(DateCellView v, Canvas cvs) {
		this.owner = v;
		this.canvas = cvs;
	}

	final DateCellView owner;
	private final Canvas canvas;

	@Override
	public final void run() {
		Paint painttt = new Paint();
		painttt.setColor(owner.getResources().getColor(R.color.calendar_dot_right));
		painttt.setStyle(Paint.Style.FILL);
		float origin_xx = owner.bounds.right * 4.0f / 5.0f;
		float origin_yy = owner.bounds.bottom * 4.0f / 5.0f;
		canvas.drawCircle(origin_xx, origin_yy, 4, painttt);
	}
}
