package dtv.xst.dao.ctl;

import dtv.data2.access.IHasDataProperty;

/**
 * A cash drawer reached over the network.
 */
public interface IIpCashDrawerDevice
        extends IHasDataProperty<IIpCashDrawerDeviceProperty> {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the cash drawer id. */
    String getCashDrawerId();

    /** Sets the cash drawer id. */
    void setCashDrawerId(String argCashDrawerId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the ip address. */
    String getIpAddress();

    /** Sets the ip address. */
    void setIpAddress(String argIpAddress);

    /** Returns the tcp port. */
    long getTcpPort();

    /** Sets the tcp port. */
    void setTcpPort(long argTcpPort);

    /** Returns the dns host name. */
    String getDnsHostName();

    /** Sets the dns host name. */
    void setDnsHostName(String argDnsHostName);

    /** Returns the subnet mask. */
    String getSubnetMask();

    /** Sets the subnet mask. */
    void setSubnetMask(String argSubnetMask);

    /** Returns the gateway. */
    String getGateway();

    /** Sets the gateway. */
    void setGateway(String argGateway);

    /** Returns the drawer status. */
    String getDrawerStatus();

    /** Sets the drawer status. */
    void setDrawerStatus(String argDrawerStatus);

    /** Returns the beep on open. */
    boolean getBeepOnOpen();

    /** Sets the beep on open. */
    void setBeepOnOpen(boolean argBeepOnOpen);

    /** Returns the beep long open. */
    boolean getBeepLongOpen();

    /** Sets the beep long open. */
    void setBeepLongOpen(boolean argBeepLongOpen);
}
