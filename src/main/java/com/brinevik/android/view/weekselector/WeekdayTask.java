/*
 * Paints a WeekdayView. It fills the bounds with the title color, then draws the WeekdayNames name
 * in bold 24-size text in the weekday color, centred both ways. It changes the owner's shared
 * Paint, so these settings remain in place at the start of the next draw.
 */
package com.brinevik.android.view.weekselector;

import android.graphics.Canvas;

/**
 * Draws the weekday name centered in a WeekdayView
 */
final class WeekdayTask implements Runnable {

	WeekdayTask(WeekdayView wk, Canvas cvs) {
		this.owner = wk;
		this.canvas = cvs;
	}

	final WeekdayView owner;
	private final Canvas canvas;

	@Override
	public final void run() {
		owner.paint.setColor(CalendarUtil.colorTitle);

		canvas.drawRect(owner.bounds, owner.paint);

		owner.paint.setTypeface(null);
		owner.paint.setTextSize(24);
		owner.paint.setAntiAlias(true);
		owner.paint.setFakeBoldText(true);
		owner.paint.setColor(CalendarUtil.colorWeekday);
		// The weekday must be set first: the default of -1 falls outside the names array and
		// throws.
		final String weekdayName = WeekdayNames.getName(owner.weekday);
		int x = (int) owner.bounds.left
				+ (((int) owner.bounds.width()) >> 1)
				- (((int) owner.paint.measureText(weekdayName)) >> 1);
		// textHeight is measured after setTextSize(24) above. With height 50 and a text height of
		// 28, the baseline is 50 − 11 − the font's bottom metric.
		int y = (int) (owner.self.getHeight() - ((owner.self.getHeight() - WeekdayView
				.textHeight(owner)) / 2) - owner.paint
				.getFontMetrics().bottom);

		canvas.drawText(weekdayName, x, y, owner.paint);
	}
}
