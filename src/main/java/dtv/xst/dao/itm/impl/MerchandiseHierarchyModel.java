package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.ICodeInterface;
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

    // column: SORT_ORDER INT

    /** {@inheritDoc} The code of a merchandise hierarchy node is its hierarchy id. */
    public String getCode() { return getHierarchyId(); }

    /** {@inheritDoc} The place of the node among its level (column SORT_ORDER, 0 when not set). */
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }

    /** {@inheritDoc} By sort order, then by code. */
    public int compareTo(dtv.util.ICodeInterface argOther) {
        int c = Integer.compare(getSortOrder(), argOther.getSortOrder());
        return (c != 0) ? c : String.valueOf(getCode()).compareTo(String.valueOf(argOther.getCode()));
    }
}
