/*
 * Fills a radius-4 circle in the left dot color at 2/5 of the bounds' right edge and 4/5 of its
 * bottom edge. For example, right 90 and bottom 70 give the centre (36, 56).
 */
package com.brinevik.android.view.weekselector;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinevik.R;

/**
 * Draws the left dot of a date cell
 */
final class DotLeftTask implements Runnable {

	DotLeftTask(DateCellView v, Canvas cvs) {
		this.owner = v;
		this.canvas = cvs;
	}

	final DateCellView owner;
	private final Canvas canvas;

	@Override
	public final void run() {
		Paint paintt = new Paint();
		paintt.setColor(owner.getResources().getColor(R.color.calendar_dot_left));
		paintt.setStyle(Paint.Style.FILL);
		// Both fractions are taken from the canvas origin, not from bounds.left or bounds.top.
		float origin_x = owner.bounds.right * 2.0f / 5.0f;
		float origin_y = owner.bounds.bottom * 4.0f / 5.0f;
		canvas.drawCircle(origin_x, origin_y, 4, paintt);

	}
}
