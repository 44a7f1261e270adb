/*
 * Holds one button grid record: a grid id and a DATA string, both kept under column keys in the
 * inherited data model with a long organization id.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IButtonGrid;

/**
 * Model of {@link IButtonGrid}.
 */
public class ButtonGridModel extends AbstractDataModelImpl implements IButtonGrid {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getGridId() { return getString("GRID_ID"); }
    public void setGridId(String argGridId) { setValue("GRID_ID", argGridId, null); }
    /**
     * DATA is returned and stored as one raw string, and this class does not parse it.
     */
    public String getData() { return getString("DATA"); }
    public void setData(String argData) { setValue("DATA", argData, null); }
}
