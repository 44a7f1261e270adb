/*
 * Holds one client device access record as named column values. Each getter reads, and each setter
 * writes, one upper-case column key through helpers inherited from AbstractDataModelImpl, so the
 * class keeps no fields of its own beyond its serial version.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;
import java.util.Date;

/**
 * Model of {@link ICheetahClientDeviceAccess}.
 */
public class CheetahClientDeviceAccessModel extends AbstractDataModelImpl implements ICheetahClientDeviceAccess {

    /**
     * Java serialization checks this value, so changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public String getDeviceId() { return getString("DEVICE_ID"); }
    public void setDeviceId(String argDeviceId) { setValue("DEVICE_ID", argDeviceId, null); }
    /**
     * Token and status are plain strings; no format or allowed values are checked before they are
     * stored.
     */
    public String getToken() { return getString("TOKEN"); }
    public void setToken(String argToken) { setValue("TOKEN", argToken, null); }
    public String getStatus() { return getString("STATUS"); }
    public void setStatus(String argStatus) { setValue("STATUS", argStatus, null); }
    /**
     * The expiration date goes through getDate and setValue like the other columns, so it is
     * stored exactly as given.
     */
    public Date getSecretExpirationDate() { return getDate("SECRET_EXPIRATION_DATE"); }
    public void setSecretExpirationDate(Date argSecretExpirationDate) { setValue("SECRET_EXPIRATION_DATE", argSecretExpirationDate, null); }
}
