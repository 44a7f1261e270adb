/*
 * Holds a mobile server entry: a host name and port plus a start and an end workstation number,
 * stored as column-keyed values through inherited helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IMobileServer;

/**
 * Model of {@link IMobileServer}.
 */
public class MobileServerModel extends AbstractDataModelImpl implements IMobileServer {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    /**
     * Host name and port are part of MobileServerId's key along with organization and retail
     * location, so one location can list several servers that differ only by host or by port.
     */
    public String getHostname() { return getString("HOSTNAME"); }
    public void setHostname(String argHostname) { setValue("HOSTNAME", argHostname, null); }
    public long getPort() { return getLongValue("PORT"); }
    public void setPort(long argPort) { setValue("PORT", argPort, null); }
    /**
     * The range bounds are primitive ints in two separate columns, each set on its own.
     */
    public int getWkstnRangeStart() { return getIntValue("WKSTN_RANGE_START"); }
    public void setWkstnRangeStart(int argWkstnRangeStart) { setValue("WKSTN_RANGE_START", argWkstnRangeStart, null); }
    public int getWkstnRangeEnd() { return getIntValue("WKSTN_RANGE_END"); }
    public void setWkstnRangeEnd(int argWkstnRangeEnd) { setValue("WKSTN_RANGE_END", argWkstnRangeEnd, null); }
}
