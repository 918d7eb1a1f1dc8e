package com.tordenix.com.mobile.widget.gesture;

/**
 * One dot of the 3x3 gesture grid. Cells are shared instances, so lists of them compare by equals.
 */
public final class PatternCell {

    private static final PatternCell[][] CELLS = new PatternCell[3][3];

    static {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                CELLS[i][j] = new PatternCell(i, j);
            }
        }
    }

    private final int row;
    private final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static PatternCell of(int row, int column) {
        return CELLS[row][column];
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** The form the server gets (GESTURE_PASS is the list's toString): keep it stable. */
    @Override
    public String toString() {
        return "(row=" + row + ",clmn=" + column + ")";
    }
}
