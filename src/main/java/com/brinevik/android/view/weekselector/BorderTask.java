/*
 * Strokes the owning date cell's inset bounds onto the canvas it was given, using the marked
 * border color for marked cells and the plain border color otherwise. DateCellView.onDraw hands
 * this task to runOnUiThread.
 */
package com.brinevik.android.view.weekselector;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinevik.R;

/**
 * Draws the border line of a date cell
 */
final class BorderTask implements Runnable {

	BorderTask(DateCellView v, Canvas cvs) {
		this.owner = v;
		this.canvas = cvs;
	}

	final DateCellView owner;
	private final Canvas canvas;

	@Override
	public final void run() {
		Paint paintttt = new Paint();

		if (owner.marked) {
			paintttt.setColor(owner.getResources().getColor(R.color.calendar_border_marked));
		}

		else {
			paintttt.setColor(owner.getResources().getColor(R.color.calendar_border));
		}

		paintttt.setStyle(Paint.Style.STROKE);

		// Reads owner.bounds when the task runs, not when it was created.
		canvas.drawRect(owner.bounds, paintttt);
	}
}
