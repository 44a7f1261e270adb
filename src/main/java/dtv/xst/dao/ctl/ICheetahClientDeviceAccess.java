package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The access granted to a mobile client device.
 */
public interface ICheetahClientDeviceAccess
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

    /** Returns the device id. */
    String getDeviceId();

    /** Sets the device id. */
    void setDeviceId(String argDeviceId);

    /** Returns the token. */
    String getToken();

    /** Sets the token. */
    void setToken(String argToken);

    /** Returns the status. */
    String getStatus();

    /** Sets the status. */
    void setStatus(String argStatus);

    /** Returns the secret expiration date. */
    Date getSecretExpirationDate();

    /** Sets the secret expiration date. */
    void setSecretExpirationDate(Date argSecretExpirationDate);
}
