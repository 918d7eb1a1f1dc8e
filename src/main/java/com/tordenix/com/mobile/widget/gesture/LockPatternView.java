/*
 * Keeps an ordered list of joined cells. DOWN clears it, MOVE adds each dot the finger passes, UP
 * reports a copy to the PatternListener, and CANCEL drops it. onDraw draws from the same list, and
 * the two static methods convert between cells and digit strings.
 */
package com.tordenix.com.mobile.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid: the finger joins dots; lifting it hands the joined cells to the listener.
 */
public class LockPatternView extends View {

    /**
     * Joined cells in drawing order; addCell keeps each cell at most once.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    /**
     * In Wrong mode, joined dots and lines are drawn red; in the other modes they are white.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * The last touch point, used for the line that follows the finger.
     */
    private float touchX, touchY;
    private boolean inProgress;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        // Clearing also resets the mode, so a red Wrong display ends when the next gesture starts.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /** Each cell as one character, row * 3 + column. */
    public static String patternToString(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (PatternCell cell : pattern) {
            // Example: cells (0,0), (1,1) and (2,2) give "048", and a null list gives an empty
            // string.
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }

    /**
     * Inverse of patternToString: '5' becomes row 1, column 2. Characters outside '0' to '8' are
     * skipped, and null gives an empty list.
     */
    public static List<PatternCell> stringToPattern(String string) {
        List<PatternCell> result = new ArrayList<PatternCell>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            int b = string.charAt(i) - '0';
            if (b >= 0 && b < 9) {
                result.add(PatternCell.of(b / 3, b % 3));
            }
        }
        return result;
    }

    private float cellWidth() {
        // Padding is excluded: a 300-pixel view with no padding has 100-pixel cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /** The cell under (x, y) when the point lies within the inner part of its square, else null. */
    private PatternCell cellAt(float x, float y) {
        float w = cellWidth(), h = cellHeight();
        // Before layout the size is zero, so no cell can be hit.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Casting truncates toward zero, so a point just left of the padding yields column 0; the
        // distance test below then rejects it.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Only the central 70% of a cell counts: with 100-pixel cells, the point must be within 35
        // pixels of the centre on each axis.
        if (Math.abs(x - centerX(column)) > w * 0.35f || Math.abs(y - centerY(row)) > h * 0.35f) {
            return null;
        }
        return PatternCell.of(row, column);
    }

    private void addCell(PatternCell cell) {
        // Misses (null) and cells already joined are ignored, so a dot is never added twice.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        // a line across a dot between two joined dots takes that dot too
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dr = cell.getRow() - last.getRow(), dc = cell.getColumn() - last.getColumn();
            // A jump adds the dot in between: (0,0) to (0,2) adds (0,1), and (0,0) to (2,2) adds
            // (1,1). (0,0) to (2,1) adds nothing because one step equals 1.
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
                PatternCell middle = PatternCell.of(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            // Returning false passes events on while input is off or the view is disabled.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            clearPattern();
            inProgress = true;
            addCell(cellAt(touchX, touchY));
            if (listener != null) {
                // The listener gets a copy, which is empty if the press missed every dot.
                listener.onPatternStart(new ArrayList<PatternCell>(pattern));
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Historical points batched into this event are checked too, so a fast swipe does not
            // skip dots.
            for (int i = 0; i < event.getHistorySize(); i++) {
                addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
            }
            addCell(cellAt(touchX, touchY));
            break;
        case MotionEvent.ACTION_UP:
            addCell(cellAt(touchX, touchY));
            inProgress = false;
            // A gesture that joined no dot is not reported.
            if (!pattern.isEmpty() && listener != null) {
                listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            inProgress = false;
            clearPattern();
            break;
        default:
            break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a sixth of the smaller cell side: 100 by 120 cells give about 16.7.
        float radius = Math.min(cellWidth(), cellHeight()) / 6;
        int lineColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                PatternCell cell = PatternCell.of(i, j);
                paint.setColor(pattern.contains(cell) ? lineColor : Color.LTGRAY);
                canvas.drawCircle(centerX(j), centerY(i), radius, paint);
            }
        }
        paint.setColor(lineColor);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
        }
        // While the finger is down, a line runs from the last joined dot to the touch point.
        if (inProgress && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
        }
    }
}
