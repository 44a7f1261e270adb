package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * The fiscal data of a fiscal device of a register.
 */
public interface IDeviceFiscalInfo
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    Long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(Long argRetailLocationId);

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

    /** Returns the device id. */
    String getDeviceId();

    /** Sets the device id. */
    void setDeviceId(String argDeviceId);

    /** Returns the fiscal session number. */
    String getFiscalSessionNumber();

    /** Sets the fiscal session number. */
    void setFiscalSessionNumber(String argFiscalSessionNumber);

    /** Returns the status. */
    String getStatus();

    /** Sets the status. */
    void setStatus(String argStatus);
}
