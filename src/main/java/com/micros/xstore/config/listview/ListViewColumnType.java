package com.micros.xstore.config.listview;

import dtv.pos.framework.ui.listview.ICellDataHandler;

/**
 * The configuration of one column of a list view: which property of the element it shows (or
 * which icon or text), how that is formatted, its header, width and alignment, and the cell data
 * handler building its content.
 */
public class ListViewColumnType {

    private String _key;
    private String _field;
    private String _formatter;
    private String _header;
    private String _icon;
    private String _text;
    private String _font;
    private String _alignment;
    private int _width;
    private ICellDataHandler _dataHandler;

    /** @return the key of the column */
    public String getKey() {
        return _key;
    }

    /** @param argKey the key of the column */
    public void setKey(String argKey) {
        _key = argKey;
    }

    /** @return the property path of the element shown (a.b.c), or null */
    public String getField() {
        return _field;
    }

    /** @param argField the property path of the element shown */
    public void setField(String argField) {
        _field = argField;
    }

    /** @return the name of the formatter type of the value, or null */
    public String getFormatter() {
        return _formatter;
    }

    /** @param argFormatter the name of the formatter type of the value */
    public void setFormatter(String argFormatter) {
        _formatter = argFormatter;
    }

    /** @return the header text (translation key), or null */
    public String getHeader() {
        return _header;
    }

    /** @param argHeader the header text (translation key) */
    public void setHeader(String argHeader) {
        _header = argHeader;
    }

    /** @return the key of an icon shown in the column, or null */
    public String getIcon() {
        return _icon;
    }

    /** @param argIcon the key of an icon shown in the column */
    public void setIcon(String argIcon) {
        _icon = argIcon;
    }

    /** @return a fixed text (translation key) shown in the column, or null */
    public String getText() {
        return _text;
    }

    /** @param argText a fixed text (translation key) shown in the column */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the UI resource key of the font, or null */
    public String getFont() {
        return _font;
    }

    /** @param argFont the UI resource key of the font */
    public void setFont(String argFont) {
        _font = argFont;
    }

    /** @return the alignment (LEFT, CENTER, RIGHT), or null */
    public String getAlignment() {
        return _alignment;
    }

    /** @param argAlignment the alignment */
    public void setAlignment(String argAlignment) {
        _alignment = argAlignment;
    }

    /** @return the share of the width, in percent */
    public int getWidth() {
        return _width;
    }

    /** @param argWidth the share of the width, in percent */
    public void setWidth(int argWidth) {
        _width = argWidth;
    }

    /** @return the handler building the content of the cells */
    public ICellDataHandler getDataHandler() {
        return _dataHandler;
    }

    /** @param argDataHandler the handler building the content of the cells */
    public void setDataHandler(ICellDataHandler argDataHandler) {
        _dataHandler = argDataHandler;
    }
}
