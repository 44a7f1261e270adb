package dtv.pos.hardware.ipcashdrawer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.ctl.IpCashDrawerDeviceId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IpCashDrawerUtil {
    private static final Logger _logger = LogManager.getLogger(IpCashDrawerUtil.class);
    public static final String IN_USE = "IN_USE";
    public static final String DRAWER_INSERTED = "DRAWER_INSERTED";
    /**
     * The query name must match a configured query. That query returns the drawers of one location
     * and organization.
     */
    private static final IQueryKey<IIpCashDrawerDevice> QUERY_LOCATION = new QueryKey<>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION",
            IIpCashDrawerDevice.class);

    /**
     * Retrieves the populated list of Cash Drawers.
     * 
     * @param argLocationId
     * @param argOrganizationId
     * @return the configured cash drawers
     */
    public static List<IIpCashDrawerDevice> getConfiguredDrawers(long argLocationId, long argOrganizationId) {
        // These keys must match the parameter names the named query expects.
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argLocationId);
        params.put("argOrganizationId", argOrganizationId);
        return DataFactory.getObjectByQueryNoThrow(QUERY_LOCATION, params);
    }

    /**
     * Checks whether the given drawer id is attached to a networked drawer.
     * 
     * @param argCashDrawerId The drawer id to check. If null, false is returned.
     * @return true if the id argument was provided and is attached to a networked drawer.
     */
    public static boolean isAttachedToNetworkedCashDrawer(String argCashDrawerId, long argRtlLocId, long argOrgId) {
        // Only the existence of a stored drawer row is checked. A null id gives false because
        // retrieveDrawer returns null.
        boolean attached = false;
        IIpCashDrawerDevice device = retrieveDrawer(argCashDrawerId, argRtlLocId, argOrgId);
        if (device != null) {
            attached = true;
        }
        return attached;
    }

    /**
     * Compares the DNS host name, gateway, IP address, subnet mask and TCP port of two devices.
     * 
     * @param argDrawerCompareFrom The device in question
     * @param argDrawerCompareTo The device that should match in DB
     * @return True if they are considered the same device, otherwise returns false.
     */
    public static boolean isEqual(IIpCashDrawerDevice argDrawerCompareFrom, IIpCashDrawerDevice argDrawerCompareTo) {
        // Only the first argument may be null. The second, and the host, gateway, address and mask
        // of both, must be non-null. Text fields compare case-insensitively and the port compares
        // exactly.
        if (argDrawerCompareFrom != null) {
            return argDrawerCompareFrom.getDnsHostName().equalsIgnoreCase(argDrawerCompareTo.getDnsHostName())
                    && argDrawerCompareFrom.getGateway().equalsIgnoreCase(argDrawerCompareTo.getGateway())
                    && argDrawerCompareFrom.getIpAddress().equalsIgnoreCase(argDrawerCompareTo.getIpAddress())
                    && argDrawerCompareFrom.getSubnetMask().equalsIgnoreCase(argDrawerCompareTo.getSubnetMask())
                    && argDrawerCompareFrom.getTcpPort() == argDrawerCompareTo.getTcpPort();
        } else {
            return false;
        }
    }

    /**
     * Retrieves the drawer device associated with the barcode provided.
     * 
     * @param argBarCode
     * @return the drawer device, or null if none
     */
    public static IIpCashDrawerDevice retrieveDrawer(String argBarCode, long locationId, long organizationId) {
        IIpCashDrawerDevice retVal = null;
        // A null barcode skips the lookup and yields null.
        if (argBarCode == null) {
            _logger.debug("Attempted to retrieve an invalid drawer barcode - no drawer available?");
        } else {
            // The key is organization, drawer id and retail location, so the same barcode at
            // another location is a different drawer.
            IpCashDrawerDeviceId id = new IpCashDrawerDeviceId();
            id.setOrganizationId(organizationId);
            id.setCashDrawerId(argBarCode);
            id.setRetailLocationId(locationId);
            retVal = (IIpCashDrawerDevice) DataFactory.getObjectByIdNoThrow(id);
        }
        return retVal;
    }

    /**
     * Helper method to verify that a device is configured. Looks the device up in the DB and uses
     * {@link #isEqual(IIpCashDrawerDevice, IIpCashDrawerDevice)} for the equality check.
     * 
     * @param argDevice The device to check
     * @return True if the device is considered the same device, otherwise false.
     */
    public static boolean verifyDeviceInDB(IIpCashDrawerDevice argDevice) {
        // argDevice must be non-null. The stored device goes first because it may be missing, and
        // isEqual turns that into false.
        IIpCashDrawerDevice dbDevice = retrieveDrawer(argDevice.getCashDrawerId(), argDevice.getRetailLocationId(), argDevice.getOrganizationId());
        return isEqual(dbDevice, argDevice);
    }
}
