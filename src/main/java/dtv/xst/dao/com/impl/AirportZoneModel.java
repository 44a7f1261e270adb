/*
 * Holds one airport zone record, a zone id and its description, as strings kept under column keys
 * in the inherited data model alongside a long organization id.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAirportZone;

/**
 * Model of {@link IAirportZone}.
 */
public class AirportZoneModel extends AbstractDataModelImpl implements IAirportZone {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * The zone id is held as a string with no check on its content.
     */
    public String getZoneId() { return getString("ZONE_ID"); }
    public void setZoneId(String argZoneId) { setValue("ZONE_ID", argZoneId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
}
