/*
 * Records one workstation's registration as column-keyed values: its IP address, a business date
 * and a timestamp, three version strings, and an active flag and a primary-register flag. Each
 * accessor pair reads and writes one shared column name through inherited helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IDeviceRegistration;
import java.util.Date;

/**
 * Model of {@link IDeviceRegistration}.
 */
public class DeviceRegistrationModel extends AbstractDataModelImpl implements IDeviceRegistration {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public String getIpAddress() { return getString("IP_ADDRESS"); }
    public void setIpAddress(String argIpAddress) { setValue("IP_ADDRESS", argIpAddress, null); }
    /**
     * BUSINESS_DATE and DATE_TIMESTAMP are separate columns, each set and read on its own, so
     * updating one leaves the other unchanged.
     */
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public Date getDateTimestamp() { return getDate("DATE_TIMESTAMP"); }
    public void setDateTimestamp(Date argDateTimestamp) { setValue("DATE_TIMESTAMP", argDateTimestamp, null); }
    /**
     * The environment, xtore and config versions are free strings; nothing here parses or compares
     * them.
     */
    public String getEnvVersion() { return getString("ENV_VERSION"); }
    public void setEnvVersion(String argEnvVersion) { setValue("ENV_VERSION", argEnvVersion, null); }
    public String getXtoreVersion() { return getString("XTORE_VERSION"); }
    public void setXtoreVersion(String argXtoreVersion) { setValue("XTORE_VERSION", argXtoreVersion, null); }
    public String getConfigVersion() { return getString("CONFIG_VERSION"); }
    public void setConfigVersion(String argConfigVersion) { setValue("CONFIG_VERSION", argConfigVersion, null); }
    /**
     * Both flags go through getBooleanValue and return a primitive boolean. Because the active
     * flag and the primary register flag are separate columns, a registration can carry either
     * one, both or neither.
     */
    public boolean getActiveFlag() { return getBooleanValue("ACTIVE_FLAG"); }
    public void setActiveFlag(boolean argActiveFlag) { setValue("ACTIVE_FLAG", argActiveFlag, null); }
    public boolean getPrimaryRegister() { return getBooleanValue("PRIMARY_REGISTER"); }
    public void setPrimaryRegister(boolean argPrimaryRegister) { setValue("PRIMARY_REGISTER", argPrimaryRegister, null); }
}
