/*
 * Describes a cash drawer reached over the network, with its IP address, TCP port, DNS host name,
 * subnet mask, gateway, status and two beep options, and also carries child property records. The
 * base class is parameterized with IIpCashDrawerDeviceProperty, so the properties it holds are of
 * that type. Each property repeats the organization, retail location and cash drawer ids that name
 * this drawer. Fields are column-keyed values read and written through inherited helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.ctl.IIpCashDrawerDeviceProperty;

/**
 * Model of {@link IIpCashDrawerDevice}.
 */
public class IpCashDrawerDeviceModel extends AbstractDataModelWithPropertyImpl<IIpCashDrawerDeviceProperty> implements IIpCashDrawerDevice {

    private static final long serialVersionUID = 1L;
    /**
     * The organization, retail location and cash drawer id accessors line up with the three keys
     * of IpCashDrawerDeviceId, in the same order and with the same long, long and String types.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getCashDrawerId() { return getString("CASH_DRAWER_ID"); }
    public void setCashDrawerId(String argCashDrawerId) { setValue("CASH_DRAWER_ID", argCashDrawerId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public String getIpAddress() { return getString("IP_ADDRESS"); }
    public void setIpAddress(String argIpAddress) { setValue("IP_ADDRESS", argIpAddress, null); }
    /**
     * The TCP port is a long column value. It is kept separate from the IP address and DNS host
     * name, which are plain strings.
     */
    public long getTcpPort() { return getLongValue("TCP_PORT"); }
    public void setTcpPort(long argTcpPort) { setValue("TCP_PORT", argTcpPort, null); }
    public String getDnsHostName() { return getString("DNS_HOST_NAME"); }
    public void setDnsHostName(String argDnsHostName) { setValue("DNS_HOST_NAME", argDnsHostName, null); }
    public String getSubnetMask() { return getString("SUBNET_MASK"); }
    public void setSubnetMask(String argSubnetMask) { setValue("SUBNET_MASK", argSubnetMask, null); }
    public String getGateway() { return getString("GATEWAY"); }
    public void setGateway(String argGateway) { setValue("GATEWAY", argGateway, null); }
    public String getDrawerStatus() { return getString("DRAWER_STATUS"); }
    public void setDrawerStatus(String argDrawerStatus) { setValue("DRAWER_STATUS", argDrawerStatus, null); }
    /**
     * BEEP_ON_OPEN and BEEP_LONG_OPEN are independent booleans, so setting one leaves the other as
     * it was.
     */
    public boolean getBeepOnOpen() { return getBooleanValue("BEEP_ON_OPEN"); }
    public void setBeepOnOpen(boolean argBeepOnOpen) { setValue("BEEP_ON_OPEN", argBeepOnOpen, null); }
    public boolean getBeepLongOpen() { return getBooleanValue("BEEP_LONG_OPEN"); }
    public void setBeepLongOpen(boolean argBeepLongOpen) { setValue("BEEP_LONG_OPEN", argBeepLongOpen, null); }
}
