package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.ctl.DeviceRegistrationId;
import dtv.xst.dao.ctl.IDeviceRegistration;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helps query registered workstations
 */
public class RegistrationHelper {

    private static final Logger logger_ = LogManager.getLogger(RegistrationHelper.class);
    private int _storeId;
    private int _workstationId;

    /**
     * A missing or non-numeric store or terminal property makes that id -1 instead of failing
     * construction.
     */
    public RegistrationHelper() {
        try {
            _storeId = Integer.parseInt(System.getProperty("dtv.location.storeNumber"));
        } catch (NumberFormatException e) {
            _storeId = -1;
        }
        try {
            _workstationId = Integer.parseInt(System.getProperty("dtv.location.terminalNumber"));
        } catch (NumberFormatException e) {
            _workstationId = -1;
        }
    }

    /**
     * Gets the workstations of the current store, queried with a date the given number of days
     * back from today.
     *
     * @param argDaysBack - The number of days that will be used to query for current workstations
     * @return A List of IDeviceRegistration objects matched by the query
     */
    public List<IDeviceRegistration> getActiveWorkstations(int argDaysBack) {
        // Negated so the date falls in the past. For example, 30 gives the date 30 days before
        // today, while a negative argument gives a future date.
        int historyDays = new BigDecimal(argDaysBack).negate().intValue();
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", _storeId);
        params.put("argDate", DateUtils.dateAdd(CalendarField.DAY, historyDays, DateUtils.getNewDate()));
        return getWorkstations(params);
    }

    /**
     * Gets a list of all devices of the current store that have been registered
     *
     * @return A List of all IDeviceRegistration objects
     */
    public List<IDeviceRegistration> getAllWorkstations() {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", _storeId);
        return getWorkstations(params);
    }

    /**
     * Gets the device registration record for the current workstation, if registered. If the
     * workstation has not been registered, this method will return a new device registration object
     * (not persisted to the database).
     *
     * @return The device registration for the current workstation, or a new device registration
     *         object if the current workstation has not been registered.
     */
    public IDeviceRegistration getCurrentDeviceRegistration() {
        DeviceRegistrationId id = new DeviceRegistrationId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // Uses the ids read at construction, so the value is -1 when the property was missing or
        // non-numeric.
        id.setRetailLocationId((long) _storeId);
        id.setWorkstationId((long) _workstationId);
        IDeviceRegistration deviceRegistration = null;
        try {
            // Try to find it.
            deviceRegistration = DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            // Not finding a record is expected for an unregistered workstation, so it is logged at
            // info level only.
            if (logger_.isInfoEnabled()) {
                logger_.info("Device registration not found.", ex);
            }

            try {
                // Couldn't find it so create a new instance. This object is not written to the
                // database at this point.
                deviceRegistration = DataFactory.createObject(id, IDeviceRegistration.class);
            } catch (Exception e) {
                // If creation also fails, the error is logged and null is returned, so callers
                // must handle null.
                logger_.error("CAUGHT EXCEPTION", e);
            }
        }
        return deviceRegistration;
    }

    /**
     * Gets the workstations matched by the given parameter map.
     *
     * @param argParams The query parameters
     * @return A List of IDeviceRegistration objects matched by the criteria passed by the
     *         given parameter map
     */
    public List<IDeviceRegistration>
            getWorkstations(Map<String, Object> argParams) {
        return DataFactory.getObjectByQueryNoThrow(RegistrationConstants.ALL_DEVICES, argParams);
    }
}
