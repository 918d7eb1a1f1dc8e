/*
 * A focusable, fixed-size calendar day cell that draws its background, border, optional dots and
 * centred day number, and reports taps and D-pad center/enter presses to one OnSelectListener.
 * setValue stores the text and flags and clears both dot flags; onDraw reads these together with
 * the selected and pressed states. The border and dots are drawn by separate Runnables passed to
 * Activity.runOnUiThread, which read the cell's shared bounds.
 */
package com.brinevik.android.view.weekselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.brinevik.R;

/**
 * Individual date cell view in the calendar view
 */
@SuppressLint("ViewConstructor")
public final class DateCellView extends View {

	private Activity activity;

	private OnSelectListener listener = null;

	private Paint paint = new Paint();
	/**
	 * Recomputed on every draw; package-visible so the border and dot tasks can read it.
	 */
	RectF bounds = new RectF();

	private String text = "";
	private int value = 0;
	private boolean selected = false;

	/**
	 * Chooses the border color and text color, and whether the dots are drawn.
	 */
	boolean marked = false;
	private boolean checked = false;
	/**
	 * True from ACTION_DOWN until UP or CANCEL; onDraw treats it the same as focus.
	 */
	private boolean pressed = false;
	private boolean showLeftDot = false;
	private boolean showRightDot = false;

	/**
	 * @param act
	 *            Activity in which this view is
	 * @param w
	 *            width of the cell
	 * @param h
	 *            height of the cell
	 */
	public DateCellView(Activity act, int w, int h) {
		super(act);
		activity = act;
		setFocusable(true);

		setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	private void notifyListener() {
		if (listener != null)
			listener.onSelected();
	}

	/**
	 * Sets the day of the month for this cell
	 * 
	 * @param v
	 *            the day value shown in the cell
	 */
	public final void setValue(int v, Boolean isChecked, boolean isMarked) {
		// Does not invalidate the view, so the new value appears on the next redraw.
		value = v;
		text = Integer.toString(value);
		marked = isMarked;
		checked = isChecked;

		showLeftDot = false;
		showRightDot = false;
	}

	/**
	 * Registers a callback to be invoked when this cell has been selected.
	 * 
	 * @param l
	 *            listener
	 */
	public final void setListener(OnSelectListener l) {
		listener = l;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		// Shrinks the rect by 10 on each side: a 100×80 cell gives (10,10)–(90,70).
		bounds.inset(10.0f, 10.0f);
		boolean focused = isFocused() || pressed;
		boolean showLeftDot = this.showLeftDot;
		boolean showRightDot = this.showRightDot;

		// draw background
		if (selected || focused) {
			int clr1 = 0xFF8BBCDD;
			if (focused)
				clr1 = 0xFFCDD0DD;
			// Assigned last, so the selected color wins when the cell is both selected and
			// focused.
			if (selected)
				clr1 = 0xFF8ABD3F;
			Shader sp = null;
			if (focused) {
				sp = new LinearGradient(bounds.left, 0, bounds.right, 0, clr1,
						clr1, Shader.TileMode.CLAMP);
			}
			if (selected) {
				sp = new LinearGradient(bounds.left, 0, bounds.right, 0, clr1,
						clr1, Shader.TileMode.CLAMP);
			}

			if (sp != null) {
				paint.setShader(sp);
				canvas.drawRect(bounds, paint);
			}
			// Removing the shader lets the plain colors set later for the text take effect.
			paint.setShader(null);
		} else {
			paint.setColor(getResources().getColor(R.color.calendar_cell_background));
			canvas.drawRect(bounds, paint);
		}

		// draw border
		activity.runOnUiThread(new BorderTask(this, canvas));

		// draw left and right dot
		if (marked) {
			if (showLeftDot) {
				activity.runOnUiThread(new DotLeftTask(this, canvas));
			}

			if (showRightDot) {
				activity.runOnUiThread(new DotRightTask(this, canvas));
			}
		}

		// The same Paint is reused for background and text, so the text settings are reset on
		// every draw.
		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setFakeBoldText(true);
		paint.setTextSize(28);
		paint.setUnderlineText(false);

		// text color (normal/marked)
		if (!marked) {
			paint.setColor(CalendarUtil.colorNormal);
		}

		else {
			paint.setColor(CalendarUtil.colorMarked);
		}

		if (checked) {
			paint.setUnderlineText(true);
		}

		// draw text in the center of the cell
		int x = (int) bounds.left
				+ (((int) bounds.width()) >> 1)
				- (((int) paint.measureText(text)) >> 1);
		// Baseline for vertical centring: with height 80 and a text height of 34 it is 80 − 23 −
		// the font's bottom metric.
		int y = (int) (getHeight()
				- ((getHeight() - (int) (paint.descent() - paint.ascent())) / 2) - paint
					.getFontMetrics().bottom);

		canvas.drawText(text, x, y, paint);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = super.onKeyDown(keyCode, event);
		// The listener is notified after default key handling; super's result is still returned.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			notifyListener();
		}

		return res;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean res = false;

		// Returning true on DOWN is what lets the view receive the later UP. The alpha animation
		// fades from 0.5 to 1 over CalendarUtil.animationDuration.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			res = true;
			pressed = true;

			invalidate();

			// fade-in animation on touch
			AlphaAnimation animation = new AlphaAnimation(.5f, 1.0f);
			animation.setDuration(CalendarUtil.animationDuration);

			animation.startNow();
			this.startAnimation(animation);
		}

		// CANCEL only clears the pressed state; unlike UP, it does not notify the listener.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			res = true;
			pressed = false;
			invalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			res = true;
			pressed = false;
			invalidate();
			notifyListener();
		}

		return res;
	}

	@Override
	public final void setSelected(boolean s) {
		if (selected != s) {
			selected = s;
			invalidate();
		}
	}
}
