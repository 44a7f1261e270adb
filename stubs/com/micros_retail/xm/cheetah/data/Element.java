/* Stand-in for the mobile client's data model (a list element). */
package com.micros_retail.xm.cheetah.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a mobile list: its type and the texts of its columns.
 */
public class Element {
    private String _elementType;
    private List<String> _columns = new ArrayList<>();

    /** @return the element type */
    public String getElementType() {
        return _elementType;
    }

    /** @param argElementType the element type */
    public void setElementType(String argElementType) {
        _elementType = argElementType;
    }

    /** @return the columns */
    public List<String> getColumns() {
        return _columns;
    }

    /** @param argColumns the columns */
    public void setColumns(List<String> argColumns) {
        _columns = argColumns;
    }
}
