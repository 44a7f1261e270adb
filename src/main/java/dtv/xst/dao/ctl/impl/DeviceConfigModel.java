/*
 * Exposes a workstation's hardware configuration as column-keyed values: a family type, a use and
 * a description, all read and written through the inherited value helpers. Organization, retail
 * location and workstation ids are kept as primitive longs, and each accessor pair shares one
 * column name.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IDeviceConfig;

/**
 * Model of {@link IDeviceConfig}.
 */
public class DeviceConfigModel extends AbstractDataModelImpl implements IDeviceConfig {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    /**
     * A getter and its setter must name the same column string, as HARDWARE_FAMILY_TYPE does in
     * both lines here; if the names differed, one key would be written and another read.
     */
    public String getHardwareFamilyType() { return getString("HARDWARE_FAMILY_TYPE"); }
    public void setHardwareFamilyType(String argHardwareFamilyType) { setValue("HARDWARE_FAMILY_TYPE", argHardwareFamilyType, null); }
    public String getHardwareUse() { return getString("HARDWARE_USE"); }
    public void setHardwareUse(String argHardwareUse) { setValue("HARDWARE_USE", argHardwareUse, null); }
    /**
     * The description is free text, kept beside the two hardware strings.
     */
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
}
