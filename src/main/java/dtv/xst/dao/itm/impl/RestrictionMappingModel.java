/*
 * Read-only link between a restriction id and a merchandise hierarchy level, both plain strings
 * read by column name from the inherited value store.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IRestrictionMapping;

/**
 * Model of {@link IRestrictionMapping}.
 */
public class RestrictionMappingModel extends AbstractDataModelImpl implements IRestrictionMapping {

    private static final long serialVersionUID = 1L;
    public String getMerchHierarchyLevel() { return getString("MERCH_HIERARCHY_LEVEL"); }
    public String getRestrictionId() { return getString("RESTRICTION_ID"); }
}
