/*
 * Read-only view of one dimension value row, where every getter is a single keyed read.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemDimensionValue;

/**
 * Model of {@link IItemDimensionValue}.
 */
public class ItemDimensionValueModel extends AbstractDataModelImpl implements IItemDimensionValue {

    private static final long serialVersionUID = 1L;
    /**
     * The key is "VALUE_" with a trailing underscore; getDimensionValue reads a different key.
     */
    public String getValue() { return getString("VALUE_"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getDimension() { return getString("DIMENSION"); }
    public String getDimensionValue() { return getString("DIMENSION_VALUE"); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
}
