package com.micros.xstore.config.form.fieldlayout;

/**
 * A column of a form layout: the field it holds.
 */
public class ColumnType {
    private String _fieldRef;

    /** @return the field ref */
    public String getFieldRef() {
        return _fieldRef;
    }

    /** @param argFieldRef the field ref */
    public void setFieldRef(String argFieldRef) {
        _fieldRef = argFieldRef;
    }
}
