/*
 * Supplies config versions to the base version-conflict check: the current device registration's
 * version as the base, each device's own version, and a fixed check name.
 */
package dtv.pos.register;

import dtv.xst.dao.ctl.IDeviceRegistration;

/**
 * Version conflict check based on the configuration version of the device registrations.
 */
public class ConfigVersionConflictCheckWorker extends AbstractVersionConflictCheckWorker {

    @Override
    protected String getBaseVersion() {
        IDeviceRegistration currentDeviceRegistration = registrationHelper_.getCurrentDeviceRegistration();
        return currentDeviceRegistration.getConfigVersion();
    }

    @Override
    protected String getDeviceVersion(IDeviceRegistration argDevice) {
        return argDevice.getConfigVersion();
    }

    @Override
    protected String getName() {
        return "XSTORE CONFIG";
    }

}
