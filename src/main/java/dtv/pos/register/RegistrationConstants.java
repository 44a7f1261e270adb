/*
 * Holds the ALL_DEVICES query key, which RegistrationHelper runs with a location and an optional
 * date parameter to get device registrations.
 */
package dtv.pos.register;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.ctl.IDeviceRegistration;

/**
 * Constants for Workstation Registration
 */
public class RegistrationConstants {
    public static final IQueryKey<IDeviceRegistration> ALL_DEVICES =
            new QueryKey<>("ALL_DEVICES", IDeviceRegistration.class);
}
