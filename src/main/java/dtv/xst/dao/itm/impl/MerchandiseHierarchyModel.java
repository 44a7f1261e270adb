package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

/**
 * Model of {@link IMerchandiseHierarchy}.
 */
public class MerchandiseHierarchyModel extends AbstractDataModelImpl implements IMerchandiseHierarchy {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getHierarchyId() { return getString("HIERARCHY_ID"); }
    public String getLevelCode() { return getString("LEVEL_CODE"); }
    public String getParentId() { return getString("PARENT_ID"); }
}
