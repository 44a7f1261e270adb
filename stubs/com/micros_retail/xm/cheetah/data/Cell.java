/* Stand-in for the mobile client's data model (a cell of a form row). */
package com.micros_retail.xm.cheetah.data;

/**
 * A cell of a mobile form row: what it shows (a field id or text) and where and how.
 */
public class Cell {
    private Cell.CellValueType _valueType;
    private String _text;
    private Cell.CellHorizontalAlignment _horizontalAlignment;
    private Cell.CellVerticalAlignment _verticalAlignment;
    private int _start;
    private int _width;
    private int _fontSize;
    private Cell.CellFontStyle _fontStyle;
    private Color _foreground;

    /** @return the value type */
    public Cell.CellValueType getValueType() {
        return _valueType;
    }

    /** @param argValueType the value type */
    public void setValueType(Cell.CellValueType argValueType) {
        _valueType = argValueType;
    }

    /** @return the text */
    public String getText() {
        return _text;
    }

    /** @param argText the text */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the horizontal alignment */
    public Cell.CellHorizontalAlignment getHorizontalAlignment() {
        return _horizontalAlignment;
    }

    /** @param argHorizontalAlignment the horizontal alignment */
    public void setHorizontalAlignment(Cell.CellHorizontalAlignment argHorizontalAlignment) {
        _horizontalAlignment = argHorizontalAlignment;
    }

    /** @return the vertical alignment */
    public Cell.CellVerticalAlignment getVerticalAlignment() {
        return _verticalAlignment;
    }

    /** @param argVerticalAlignment the vertical alignment */
    public void setVerticalAlignment(Cell.CellVerticalAlignment argVerticalAlignment) {
        _verticalAlignment = argVerticalAlignment;
    }

    /** @return the start */
    public int getStart() {
        return _start;
    }

    /** @param argStart the start */
    public void setStart(int argStart) {
        _start = argStart;
    }

    /** @return the width */
    public int getWidth() {
        return _width;
    }

    /** @param argWidth the width */
    public void setWidth(int argWidth) {
        _width = argWidth;
    }

    /** @return the font size */
    public int getFontSize() {
        return _fontSize;
    }

    /** @param argFontSize the font size */
    public void setFontSize(int argFontSize) {
        _fontSize = argFontSize;
    }

    /** @return the font style */
    public Cell.CellFontStyle getFontStyle() {
        return _fontStyle;
    }

    /** @param argFontStyle the font style */
    public void setFontStyle(Cell.CellFontStyle argFontStyle) {
        _fontStyle = argFontStyle;
    }

    /** @return the foreground */
    public Color getForeground() {
        return _foreground;
    }

    /** @param argForeground the foreground */
    public void setForeground(Color argForeground) {
        _foreground = argForeground;
    }

    /** What the text of a cell is. */
    public enum CellValueType {
        /** The id of a field. */
        FieldID,
        /** Text to show. */
        Text
    }

    /** Horizontal alignment. */
    public enum CellHorizontalAlignment {
        /** Left. */
        Left,
        /** Center. */
        Center,
        /** Right. */
        Right
    }

    /** Vertical alignment. */
    public enum CellVerticalAlignment {
        /** Top. */
        Top,
        /** Center. */
        Center,
        /** Bottom. */
        Bottom
    }

    /** Font style. */
    public enum CellFontStyle {
        /** Plain. */
        Plain,
        /** Bold. */
        Bold,
        /** Italic. */
        Italic,
        /** Bold italic. */
        BoldItalic
    }
}
