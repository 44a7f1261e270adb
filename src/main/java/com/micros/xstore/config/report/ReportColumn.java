package com.micros.xstore.config.report;

/**
 * A column of a tabular report: the header text, the method chain read on each row (or the index of
 * an array row), its width and how its value is formatted.
 */
public class ReportColumn {
    private String _header;
    private String _field;
    private int _width = 10;
    private String _format;

    /** @return the header (a translation key or text) */
    public String getHeader() {
        return _header;
    }

    /** @param argHeader the header */
    public void setHeader(String argHeader) {
        _header = argHeader;
    }

    /** @return the method chain read on a row ("getItem.getDescription"), or the index of an array row */
    public String getField() {
        return _field;
    }

    /** @param argField the field */
    public void setField(String argField) {
        _field = argField;
    }

    /** @return the relative width */
    public int getWidth() {
        return _width;
    }

    /** @param argWidth the relative width */
    public void setWidth(int argWidth) {
        _width = argWidth;
    }

    /** @return the formatter type name (MONEY, DATE_SHORT...), or null for plain text */
    public String getFormat() {
        return _format;
    }

    /** @param argFormat the formatter type name */
    public void setFormat(String argFormat) {
        _format = argFormat;
    }
}
