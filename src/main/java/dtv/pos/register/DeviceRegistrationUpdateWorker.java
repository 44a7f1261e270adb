/*
 * Refreshes the current device's registration record and saves it. performWorkImpl gets the
 * registration from RegistrationHelper, and updateDeviceRegistration stamps it with the local host
 * address, the current time, a calculated initial business date, the application and environment
 * versions, an active flag and the primary-register flag, then persists it through DataFactory.
 * Failures to resolve the host, compute the business date or persist are logged and swallowed, so
 * performWorkImpl logs its update message in every case.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.Version;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.common.InitialBusinessDateRetriever;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.ctl.IDeviceRegistration;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeviceRegistrationUpdateWorker extends WorkerAdapter {

    private static final Logger logger_ = LogManager.getLogger(DeviceRegistrationUpdateWorker.class);

    /**
     * Both ids are captured when the worker is instantiated and used for the business-date lookup
     * and the primary-register check.
     */
    private int _workstationId = CommonConstants.getWorkstationId();
    private int _retailLocationId = CommonConstants.getRetailLocationId();

    @Inject private RegistrationHelper registrationHelper_;
    @Inject private EnvironmentHelper _environmentHelper;
    @Inject private InitialBusinessDateRetriever _businessDayRetriever;

    protected void performWorkImpl() {
        IDeviceRegistration currentDeviceRegistration = registrationHelper_.getCurrentDeviceRegistration();
        updateDeviceRegistration(currentDeviceRegistration);
        // Written even when updateDeviceRegistration has caught and logged a failure.
        logger_.info("** UPDATED DEVICE REGISTRATION **");
    }

    protected void updateDeviceRegistration(IDeviceRegistration argRegistration) {
        // A failure stops the remaining setters and the save. If the host lookup fails, nothing
        // changes. If the business-date calculation fails, the address and timestamp are already
        // set on the object but are not persisted.
        try {
            argRegistration.setIpAddress(InetAddress.getLocalHost().getHostAddress());
            argRegistration.setDateTimestamp(DateUtils.getNewDate());
            argRegistration.setBusinessDate(
                    _businessDayRetriever.calculateInitialBusinessDate(_retailLocationId, _workstationId));
            argRegistration.setXtoreVersion(Version.getVersion());
            argRegistration.setEnvVersion(_environmentHelper.getEnvironmentVersion());
            argRegistration.setActiveFlag(true);
            // True only when this workstation's id equals the configured primary terminal id.
            argRegistration.setPrimaryRegister(_workstationId == CommonConstants.getPrimaryTerminalId());
            DataFactory.makePersistent(argRegistration);
        } catch (UnknownHostException ex) {
            logger_.error("Unable to get local host address for device registration.", ex);
        } catch (PersistenceException ex) {
            logger_.error("Exception caught trying to persist device registration.", ex);
        } catch (DateOutOfRangeException ex) {
            logger_.error("There was an error attempting to set the business date.", ex);

        }
    }
}
