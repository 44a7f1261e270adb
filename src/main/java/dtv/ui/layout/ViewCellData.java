package dtv.ui.layout;

import dtv.ui.AlignmentType;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * What a list cell shows: rows of columns, each column a text and/or an icon with its font,
 * color, alignment and share of the width.
 */
public class ViewCellData {

    private final List<CellRow> _rows = new ArrayList<>();

    /** @param argRow a row to append */
    public void addRow(CellRow argRow) {
        _rows.add(argRow);
    }

    /** @return the number of rows */
    public int getRowCount() {
        return _rows.size();
    }

    /**
     * @param argIndex a row
     * @return the row
     */
    public CellRow getCellRow(int argIndex) {
        return _rows.get(argIndex);
    }

    /**
     * @param argIndex a row
     * @return the row
     */
    public CellRow getRow(int argIndex) {
        return getCellRow(argIndex);
    }

    /** A row of a cell. */
    public static class CellRow {
        private final List<CellColumn> _columns = new ArrayList<>();

        /** @param argColumn a column to append */
        public void addColumn(CellColumn argColumn) {
            _columns.add(argColumn);
        }

        /** @return the number of columns */
        public int getColumnCount() {
            return _columns.size();
        }

        /**
         * @param argIndex a column
         * @return the column
         */
        public CellColumn getCellColumn(int argIndex) {
            return _columns.get(argIndex);
        }
    }

    /** A column of a row. */
    public static class CellColumn {
        private final String _displayText;
        private final ImageIcon _imageIcon;
        private final Font _font;
        private final Color _color;
        private final AlignmentType _alignment;
        private final int _widthPercent;

        /**
         * @param argDisplayText the text; may be null
         * @param argImageIcon the icon; may be null
         * @param argFont the font; null for the cell's
         * @param argColor the color; null for the cell's
         * @param argAlignment the alignment
         * @param argWidthPercent the share of the cell width, in percent
         */
        public CellColumn(String argDisplayText, ImageIcon argImageIcon, Font argFont, Color argColor,
                AlignmentType argAlignment, int argWidthPercent) {
            _displayText = argDisplayText;
            _imageIcon = argImageIcon;
            _font = argFont;
            _color = argColor;
            _alignment = (argAlignment == null) ? AlignmentType.DEFAULT : argAlignment;
            _widthPercent = argWidthPercent;
        }

        /** @return the text; may be null */
        public String getDisplayText() {
            return _displayText;
        }

        /** @return the icon; may be null */
        public ImageIcon getImageIcon() {
            return _imageIcon;
        }

        /** @return the font; null for the cell's */
        public Font getFont() {
            return _font;
        }

        /** @return the color; null for the cell's */
        public Color getColor() {
            return _color;
        }

        /** @return the alignment */
        public AlignmentType getAlignment() {
            return _alignment;
        }

        /** @return the share of the cell width, in percent */
        public int getWidthPercent() {
            return _widthPercent;
        }
    }
}
