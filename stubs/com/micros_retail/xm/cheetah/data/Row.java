/* Stand-in for the mobile client's data model (a form row). */
package com.micros_retail.xm.cheetah.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a mobile form.
 */
public class Row {
    private List<Cell> _cells = new ArrayList<>();

    /** @return the cells */
    public List<Cell> getCells() {
        return _cells;
    }

    /** @param argCells the cells */
    public void setCells(List<Cell> argCells) {
        _cells = argCells;
    }
}
