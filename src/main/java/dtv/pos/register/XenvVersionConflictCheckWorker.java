/*
 * Supplies the register's environment version from EnvironmentHelper, the device registration's
 * environment version and the label "XENV" to AbstractVersionConflictCheckWorker.
 */
package dtv.pos.register;

import dtv.pos.common.EnvironmentHelper;
import dtv.xst.dao.ctl.IDeviceRegistration;

import javax.inject.Inject;

/**
 * Compares the environment version of the Register and client device.
 */
public class XenvVersionConflictCheckWorker extends AbstractVersionConflictCheckWorker {

    /**
     * The register-side version comes from this injected helper.
     */
    @Inject
    private EnvironmentHelper _environmentHelper;

    @Override
    protected String getBaseVersion() {
        return _environmentHelper.getEnvironmentVersion();
    }

    @Override
    protected String getDeviceVersion(IDeviceRegistration argDevice) {
        return argDevice.getEnvVersion();
    }

    @Override
    protected String getName() {
        return "XENV";
    }

}
