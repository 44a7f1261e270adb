package com.micros.xstore.config.listview;

import dtv.pos.framework.ui.listview.ICellDataHandler;

/**
 * A column of a list view: the model field it shows and how (formatter, font, alignment), or a fixed text or icon, and the handler that builds its cells.
 */
public class ListViewColumnType {
    private String _key;
    private String _field;
    private String _formatter;
    private String _header;
    private String _text;
    private String _icon;
    private String _font;
    private String _alignment;
    private int _width;
    private ICellDataHandler _dataHandler;

    /** @return the key */
    public String getKey() {
        return _key;
    }

    /** @param argKey the key */
    public void setKey(String argKey) {
        _key = argKey;
    }

    /** @return the field */
    public String getField() {
        return _field;
    }

    /** @param argField the field */
    public void setField(String argField) {
        _field = argField;
    }

    /** @return the formatter */
    public String getFormatter() {
        return _formatter;
    }

    /** @param argFormatter the formatter */
    public void setFormatter(String argFormatter) {
        _formatter = argFormatter;
    }

    /** @return the header */
    public String getHeader() {
        return _header;
    }

    /** @param argHeader the header */
    public void setHeader(String argHeader) {
        _header = argHeader;
    }

    /** @return the text */
    public String getText() {
        return _text;
    }

    /** @param argText the text */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the icon */
    public String getIcon() {
        return _icon;
    }

    /** @param argIcon the icon */
    public void setIcon(String argIcon) {
        _icon = argIcon;
    }

    /** @return the font */
    public String getFont() {
        return _font;
    }

    /** @param argFont the font */
    public void setFont(String argFont) {
        _font = argFont;
    }

    /** @return the alignment */
    public String getAlignment() {
        return _alignment;
    }

    /** @param argAlignment the alignment */
    public void setAlignment(String argAlignment) {
        _alignment = argAlignment;
    }

    /** @return the width */
    public int getWidth() {
        return _width;
    }

    /** @param argWidth the width */
    public void setWidth(int argWidth) {
        _width = argWidth;
    }

    /** @return the data handler */
    public ICellDataHandler getDataHandler() {
        return _dataHandler;
    }

    /** @param argDataHandler the data handler */
    public void setDataHandler(ICellDataHandler argDataHandler) {
        _dataHandler = argDataHandler;
    }
}
