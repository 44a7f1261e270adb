package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * The configuration of a device of a register.
 */
public interface IDeviceConfig
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the hardware family type. */
    String getHardwareFamilyType();

    /** Sets the hardware family type. */
    void setHardwareFamilyType(String argHardwareFamilyType);

    /** Returns the hardware use. */
    String getHardwareUse();

    /** Sets the hardware use. */
    void setHardwareUse(String argHardwareUse);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);
}
