package dtv.ui.layout;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the rows and columns of a list cell were painted.
 */
public class ViewCellPositionData {

    private final List<RowPosition> _rows = new ArrayList<>();

    /** Forgets the positions, before the cell paints again. */
    public void clear() {
        _rows.clear();
    }

    /** @param argRow the position of the next row */
    public void addRow(RowPosition argRow) {
        _rows.add(argRow);
    }

    /**
     * @param argIndex a row
     * @return its position
     */
    public RowPosition getCellRow(int argIndex) {
        return _rows.get(argIndex);
    }

    /** Where the columns of a row were painted. */
    public static class RowPosition {
        private final List<ColumnPosition> _columns = new ArrayList<>();

        /** @param argColumn the position of the next column */
        public void addColumn(ColumnPosition argColumn) {
            _columns.add(argColumn);
        }

        /**
         * @param argIndex a column
         * @return its position
         */
        public ColumnPosition getCellColumn(int argIndex) {
            return _columns.get(argIndex);
        }
    }

    /** Where a column was painted. */
    public static class ColumnPosition {
        private final Rectangle _columnRect;

        /** @param argColumnRect the area of the column */
        public ColumnPosition(Rectangle argColumnRect) {
            _columnRect = argColumnRect;
        }

        /** @return the area of the column */
        public Rectangle getColumnRect() {
            return _columnRect;
        }
    }
}
