package dtv.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out in a table. Each column and row has a size: an absolute size in pixels
 * (1 or more), a fraction of the space (between 0 and 1), {@link #PREFERRED} (the largest preferred
 * size of the components in it), {@link #MINIMUM} (their largest minimum size) or {@link #FILL} (an equal share of what is left). A table made
 * with a number of columns and rows has FILL columns and PREFERRED rows; with vertical stretch the
 * PREFERRED rows share the height left over. Gaps are kept around each cell. Components are added
 * with {@link TableLayoutConstraints} or a string "col, row, columns, rows".
 */
public class TableLayout implements LayoutManager2 {

    /** An equal share of the space left. */
    public static final double FILL = -1.0;
    /** The largest preferred size of the components. */
    public static final double PREFERRED = -2.0;
    /** The largest minimum size of the components. */
    public static final double MINIMUM = -3.0;

    private double[] _columns;
    private double[] _rows;
    private Insets _gaps = new Insets(0, 0, 0, 0);
    private boolean _verticalStretch;
    private final Map<Component, TableLayoutConstraints> _constraints = new HashMap<>();

    /** A table of one FILL column and one FILL row. */
    public TableLayout() {
        this(new double[] {FILL}, new double[] {FILL});
    }

    /**
     * @param argColumns the number of (FILL) columns
     * @param argRows the number of (PREFERRED) rows
     */
    public TableLayout(int argColumns, int argRows) {
        this(sizes(argColumns, FILL), sizes(argRows, PREFERRED));
    }

    /**
     * @param argColumns the column sizes
     * @param argRows the row sizes
     */
    public TableLayout(double[] argColumns, double[] argRows) {
        _columns = argColumns.clone();
        _rows = argRows.clone();
    }

    private static double[] sizes(int argCount, double argSize) {
        double[] result = new double[Math.max(1, argCount)];
        java.util.Arrays.fill(result, argSize);
        return result;
    }

    /** @param argColumns the column sizes */
    public void setColumn(double[] argColumns) {
        _columns = argColumns.clone();
    }

    /** @param argRows the row sizes */
    public void setRow(double[] argRows) {
        _rows = argRows.clone();
    }

    /**
     * @param argIndex a column
     * @param argSize its size
     */
    public void setColumn(int argIndex, double argSize) {
        if (argIndex >= _columns.length) {
            _columns = java.util.Arrays.copyOf(_columns, argIndex + 1);
        }
        _columns[argIndex] = argSize;
    }

    /**
     * @param argTop gap above each cell
     * @param argLeft gap left of each cell
     * @param argBottom gap below each cell
     * @param argRight gap right of each cell
     */
    public void setGaps(int argTop, int argLeft, int argBottom, int argRight) {
        _gaps = new Insets(argTop, argLeft, argBottom, argRight);
    }

    /** @param argGaps the gaps around each cell */
    public void setGaps(Insets argGaps) {
        _gaps = (Insets) argGaps.clone();
    }

    /** @param argStretch true to let PREFERRED rows share the height left over */
    public void setVerticalStretch(boolean argStretch) {
        _verticalStretch = argStretch;
    }

    /** {@inheritDoc} */
    @Override
    public void addLayoutComponent(Component argComp, Object argConstraints) {
        TableLayoutConstraints c;
        if (argConstraints instanceof TableLayoutConstraints) {
            c = (TableLayoutConstraints) argConstraints;
        }
        else if (argConstraints instanceof String) {
            c = TableLayoutConstraints.parse((String) argConstraints);
        }
        else {
            c = new TableLayoutConstraints(0, 0, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL);
        }
        _constraints.put(argComp, c);
    }

    /** {@inheritDoc} */
    @Override
    public void addLayoutComponent(String argName, Component argComp) {
        addLayoutComponent(argComp, argName);
    }

    /** {@inheritDoc} */
    @Override
    public void removeLayoutComponent(Component argComp) {
        _constraints.remove(argComp);
    }

    private TableLayoutConstraints constraintsOf(Component argComp) {
        return _constraints.computeIfAbsent(argComp, k -> new TableLayoutConstraints());
    }

    /** Works out the sizes of columns (argHorizontal) or rows within a total. */
    private int[] measure(Container argParent, boolean argHorizontal, int argTotal, boolean argStretch) {
        double[] spec = argHorizontal ? _columns : _rows;
        int n = spec.length;
        int[] size = new int[n];
        int gap = argHorizontal ? (_gaps.left + _gaps.right) : (_gaps.top + _gaps.bottom);
        int used = 0;
        int fills = 0;
        for (int i = 0; i < n; i++) {
            double s = spec[i];
            if (s >= 1) {
                size[i] = (int) s;
            }
            else if (s > 0) {
                size[i] = (int) (s * argTotal);
            }
            else if (s == PREFERRED || s == MINIMUM || (s == FILL && argTotal < 0)) {
                size[i] = preferred(argParent, argHorizontal, i, s == MINIMUM) + gap;
            }
            if (s == FILL || (s == PREFERRED && argStretch)) {
                fills++;
            }
            if (s != FILL || argTotal < 0) {
                used += size[i];
            }
        }
        if (argTotal >= 0 && fills > 0) {
            int left = Math.max(0, argTotal - used);
            for (int i = 0; i < n; i++) {
                if (spec[i] == FILL) {
                    size[i] = left / fills;
                }
                else if (spec[i] == PREFERRED && argStretch) {
                    size[i] += left / fills;
                }
            }
        }
        return size;
    }

    private int preferred(Container argParent, boolean argHorizontal, int argIndex, boolean argMinimum) {
        int max = 0;
        for (Component c : argParent.getComponents()) {
            TableLayoutConstraints k = constraintsOf(c);
            int first = argHorizontal ? k.col1 : k.row1;
            int last = argHorizontal ? k.col2 : k.row2;
            if (c.isVisible() && first == argIndex && last == argIndex) {
                Dimension d = argMinimum ? c.getMinimumSize() : c.getPreferredSize();
                max = Math.max(max, argHorizontal ? d.width : d.height);
            }
        }
        return max;
    }

    /** {@inheritDoc} */
    @Override
    public void layoutContainer(Container argParent) {
        synchronized (argParent.getTreeLock()) {
            Insets in = argParent.getInsets();
            int[] cols = measure(argParent, true, argParent.getWidth() - in.left - in.right, false);
            int[] rows = measure(argParent, false, argParent.getHeight() - in.top - in.bottom, _verticalStretch);
            for (Component c : argParent.getComponents()) {
                TableLayoutConstraints k = constraintsOf(c);
                int x = in.left + sum(cols, 0, k.col1) + _gaps.left;
                int y = in.top + sum(rows, 0, k.row1) + _gaps.top;
                int w = sum(cols, k.col1, k.col2 + 1) - _gaps.left - _gaps.right;
                int h = sum(rows, k.row1, k.row2 + 1) - _gaps.top - _gaps.bottom;
                Dimension pref = c.getPreferredSize();
                int cw = (k.hAlign == TableLayoutConstraints.FULL) ? w : Math.min(w, pref.width);
                int ch = (k.vAlign == TableLayoutConstraints.FULL) ? h : Math.min(h, pref.height);
                c.setBounds(x + offset(k.hAlign, w, cw), y + offset(k.vAlign, h, ch), Math.max(0, cw), Math.max(0, ch));
            }
        }
    }

    private static int offset(int argAlign, int argSpace, int argSize) {
        if (argAlign == TableLayoutConstraints.CENTER) {
            return (argSpace - argSize) / 2;
        }
        return (argAlign == TableLayoutConstraints.RIGHT) ? argSpace - argSize : 0;
    }

    private static int sum(int[] argSizes, int argFrom, int argTo) {
        int s = 0;
        for (int i = Math.max(0, argFrom); i < Math.min(argTo, argSizes.length); i++) {
            s += argSizes[i];
        }
        return s;
    }

    /** {@inheritDoc} */
    @Override
    public Dimension preferredLayoutSize(Container argParent) {
        Insets in = argParent.getInsets();
        int[] cols = measure(argParent, true, -1, false);
        int[] rows = measure(argParent, false, -1, false);
        return new Dimension(sum(cols, 0, cols.length) + in.left + in.right, sum(rows, 0, rows.length) + in.top + in.bottom);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension minimumLayoutSize(Container argParent) {
        return new Dimension(0, 0);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension maximumLayoutSize(Container argTarget) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** {@inheritDoc} */
    @Override
    public float getLayoutAlignmentX(Container argTarget) {
        return 0.5f;
    }

    /** {@inheritDoc} */
    @Override
    public float getLayoutAlignmentY(Container argTarget) {
        return 0.5f;
    }

    /** {@inheritDoc} */
    @Override
    public void invalidateLayout(Container argTarget) {
        // sizes are worked out on every layout
    }
}
