/*
 * Supplies the release version from Version as the register's version, the device registration's
 * recorded version and the label "XSTORE" to AbstractVersionConflictCheckWorker.
 */
package dtv.pos.register;

import dtv.pos.Version;
import dtv.xst.dao.ctl.IDeviceRegistration;

/**
 * Compares the version of the Register and client device.
 */
public class XstoreVersionConflictCheckWorker extends AbstractVersionConflictCheckWorker {

    @Override
    protected String getBaseVersion() {
        return Version.getReleaseVersion();
    }

    @Override
    protected String getDeviceVersion(IDeviceRegistration argDevice) {
        return argDevice.getXtoreVersion();
    }

    @Override
    protected String getName() {
        return "XSTORE";
    }

}
