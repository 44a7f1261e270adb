/*
 * Read-only restriction row giving a field id with start and end values.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemRestrictGS1;

/**
 * Model of {@link IItemRestrictGS1}.
 */
public class ItemRestrictGS1Model extends AbstractDataModelImpl implements IItemRestrictGS1 {

    private static final long serialVersionUID = 1L;
    /**
     * Start and end are Strings, and this class doesn't compare or order them.
     */
    public String getEndValue() { return getString("END_VALUE"); }
    public String getFieldId() { return getString("FIELD_ID"); }
    public String getStartValue() { return getString("START_VALUE"); }
}
