package com.micros.xstore.config.form.fieldlayout;

/**
 * A column of a form layout: the field definition it shows.
 */
public class ColumnType {

    private String _fieldRef;
    private Integer _width;

    /** @return the name of the field definition shown */
    public String getFieldRef() {
        return _fieldRef;
    }

    /** @param argFieldRef the name of the field definition shown */
    public void setFieldRef(String argFieldRef) {
        _fieldRef = argFieldRef;
    }

    /** @return the width in pixels, or null */
    public Integer getWidth() {
        return _width;
    }

    /** @param argWidth the width in pixels */
    public void setWidth(Integer argWidth) {
        _width = argWidth;
    }
}
