package dtv.ui.layout;

/**
 * Where a component sits in a {@link TableLayout}: the first and last column and row it spans
 * (inclusive) and how it is aligned in that area.
 */
public class TableLayoutConstraints {

    /** Aligned to the left (or top). */
    public static final int LEFT = 0;
    /** Centered. */
    public static final int CENTER = 1;
    /** Filling the area. */
    public static final int FULL = 2;
    /** Aligned to the right (or bottom). */
    public static final int RIGHT = 3;

    public int col1;
    public int row1;
    public int col2;
    public int row2;
    public int hAlign = FULL;
    public int vAlign = FULL;

    /** A component in the first cell, filling it. */
    public TableLayoutConstraints() {
    }

    /**
     * @param argCol the first column
     * @param argRow the first row
     * @param argColumns the columns spanned
     * @param argRows the rows spanned
     * @param argHAlign the horizontal alignment
     * @param argVAlign the vertical alignment
     */
    public TableLayoutConstraints(int argCol, int argRow, int argColumns, int argRows, int argHAlign, int argVAlign) {
        col1 = argCol;
        row1 = argRow;
        col2 = argCol + Math.max(1, argColumns) - 1;
        row2 = argRow + Math.max(1, argRows) - 1;
        hAlign = argHAlign;
        vAlign = argVAlign;
    }

    /**
     * @param argSpec "col, row[, columns, rows[, hAlign, vAlign]]"
     * @return the constraints
     */
    public static TableLayoutConstraints parse(String argSpec) {
        String[] p = argSpec.split("\\s*,\\s*");
        int[] v = {0, 0, 1, 1, FULL, FULL};
        for (int i = 0; i < p.length && i < v.length; i++) {
            v[i] = Integer.parseInt(p[i].trim());
        }
        return new TableLayoutConstraints(v[0], v[1], v[2], v[3], v[4], v[5]);
    }
}
