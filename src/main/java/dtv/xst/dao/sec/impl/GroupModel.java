/*
 * Holds one security group row: the organization and group id, a description, and a bitmap
 * position. Each of these is read or written through one upper-case column name in the base class.
 */
package dtv.xst.dao.sec.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.sec.IGroup;

/**
 * Model of {@link IGroup}.
 */
public class GroupModel extends AbstractDataModelImpl implements IGroup {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getGroupId() { return getString("GROUP_ID"); }
    public void setGroupId(String argGroupId) { setValue("GROUP_ID", argGroupId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * Read as a primitive int, so the caller receives a number, not null, for this column.
     */
    public int getBitmapPosition() { return getIntValue("BITMAP_POSITION"); }
    public void setBitmapPosition(int argBitmapPosition) { setValue("BITMAP_POSITION", argBitmapPosition, null); }
}
