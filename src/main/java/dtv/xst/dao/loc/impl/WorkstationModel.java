/*
 * Represents a workstation keyed by organization, retail location and workstation ids, with the
 * base class typed to IWorkstationProperty for its property entries. The three id getters and
 * setters read and write upper-case column names through the inherited store, passing null as
 * setValue's third argument.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.loc.IWorkstation;
import dtv.xst.dao.loc.IWorkstationProperty;

/**
 * Model of {@link IWorkstation}.
 */
public class WorkstationModel extends AbstractDataModelWithPropertyImpl<IWorkstationProperty> implements IWorkstation {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
}
