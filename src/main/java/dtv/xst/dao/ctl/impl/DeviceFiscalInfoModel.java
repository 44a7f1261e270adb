/*
 * Keeps a device's fiscal state, its device id, fiscal session number and status, tied to an
 * organization, retail location and workstation. All of these are named column values read and
 * written through inherited helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;

/**
 * Model of {@link IDeviceFiscalInfo}.
 */
public class DeviceFiscalInfoModel extends AbstractDataModelImpl implements IDeviceFiscalInfo {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * Unlike the other ids, the retail location is a boxed Long, read with getLongObject and set
     * from a Long, so a caller can pass null. Assigning the result to a primitive long unboxes it,
     * which throws NullPointerException when the value is null.
     */
    public Long getRetailLocationId() { return getLongObject("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(Long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public String getHardwareFamilyType() { return getString("HARDWARE_FAMILY_TYPE"); }
    public void setHardwareFamilyType(String argHardwareFamilyType) { setValue("HARDWARE_FAMILY_TYPE", argHardwareFamilyType, null); }
    public String getHardwareUse() { return getString("HARDWARE_USE"); }
    public void setHardwareUse(String argHardwareUse) { setValue("HARDWARE_USE", argHardwareUse, null); }
    public String getDeviceId() { return getString("DEVICE_ID"); }
    public void setDeviceId(String argDeviceId) { setValue("DEVICE_ID", argDeviceId, null); }
    /**
     * The fiscal session number is kept as a String, not a number, so its text is stored as given.
     */
    public String getFiscalSessionNumber() { return getString("FISCAL_SESSION_NUMBER"); }
    public void setFiscalSessionNumber(String argFiscalSessionNumber) { setValue("FISCAL_SESSION_NUMBER", argFiscalSessionNumber, null); }
    /**
     * The status is a free string.
     */
    public String getStatus() { return getString("STATUS"); }
    public void setStatus(String argStatus) { setValue("STATUS", argStatus, null); }
}
