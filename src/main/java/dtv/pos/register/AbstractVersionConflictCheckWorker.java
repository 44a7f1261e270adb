package dtv.pos.register;

import dtv.pos.framework.logging.AbstractLogEventWorker;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.ctl.IDeviceRegistration;

import java.util.List;

import javax.inject.Inject;

/**
 * Runs only on the primary workstation. It logs one report listing every recently active
 * workstation's version, and only when at least one differs from the base version.
 */
public abstract class AbstractVersionConflictCheckWorker extends AbstractLogEventWorker {

    @Inject
    protected RegistrationHelper registrationHelper_;

    private int _historyDays;

    @Override
    public boolean isApplicable() {

        // Only run on the primary workstation
        int thisWorkstation = CommonConstants.getWorkstationId();
        return thisWorkstation == CommonConstants.getPrimaryTerminalId();
    }

    public void setHistoryDays(int argHistoryDays) {

        // Modify the number of days to look back for recent activity by each
        // workstation
        this._historyDays = argHistoryDays;
    }

    /**
     * Get the base (i.e. primary workstation) version.
     * @return String
     */
    protected abstract String getBaseVersion();

    /**
     * Get the version for the specified workstation.
     * @param argDevice a deviceRegistration for the workstation from which to retrieve the version.
     * @return String
     */
    protected abstract String getDeviceVersion(IDeviceRegistration argDevice);

    /**
     * Get the name to describe the version
     * @return String
     */
    protected abstract String getName();

    @Override
    protected void performWorkImpl() throws Exception {

        // The history window stays 0 days until setHistoryDays is called.
        final List<IDeviceRegistration> devices = registrationHelper_.getActiveWorkstations(_historyDays);

        final String baseVersion = getBaseVersion();
        final StringBuilder msg = new StringBuilder();
        msg.append("** ").append(getName()).append(" VERSION CONFLICT (");
        // Report lines are separated by a carriage return only.
        msg.append(baseVersion).append(") **\r");

        boolean anyConflicts = false;

        for (IDeviceRegistration device : devices) {
            String deviceVersion = getDeviceVersion(device);
            msg.append("REG ").append(device.getWorkstationId()).append(" :: ");
            msg.append(deviceVersion).append(" \r");
            // Versions are compared ignoring case.
            if (!StringUtils.equivalentIgnoreCase(deviceVersion, baseVersion)) {
                anyConflicts = true;
            }
        }

        // Matching devices appear in the report too, but nothing is logged unless some device
        // conflicts.
        if (anyConflicts) {
            this.log(msg);
        }
    }

}
