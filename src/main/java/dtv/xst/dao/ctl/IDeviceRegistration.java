package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The registration of a register with the central office: versions, address and state.
 */
public interface IDeviceRegistration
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

    /** Returns the ip address. */
    String getIpAddress();

    /** Sets the ip address. */
    void setIpAddress(String argIpAddress);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the date timestamp. */
    Date getDateTimestamp();

    /** Sets the date timestamp. */
    void setDateTimestamp(Date argDateTimestamp);

    /** Returns the env version. */
    String getEnvVersion();

    /** Sets the env version. */
    void setEnvVersion(String argEnvVersion);

    /** Returns the xtore version. */
    String getXtoreVersion();

    /** Sets the xtore version. */
    void setXtoreVersion(String argXtoreVersion);

    /** Returns the config version. */
    String getConfigVersion();

    /** Sets the config version. */
    void setConfigVersion(String argConfigVersion);

    /** Returns the active flag. */
    boolean getActiveFlag();

    /** Sets the active flag. */
    void setActiveFlag(boolean argActiveFlag);

    /** Returns the primary register. */
    boolean getPrimaryRegister();

    /** Sets the primary register. */
    void setPrimaryRegister(boolean argPrimaryRegister);
}
