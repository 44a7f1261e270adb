/*
 * Decides whether an IP cash drawer scan should run. The scoped USE_IP_CASHDRAWER flag is the
 * default. For stores with till accountability, the result is instead true only outside training
 * mode with the session attached to a networked cash drawer. A drawer already scanned into scope
 * suppresses the scan in favor of useScannedCashDrawer.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

public class IpCashDrawerAlwaysScanOp extends IpCashDrawerScanOp {

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private SessionManager _sessionMgr;

    @Override
    public boolean isOperationApplicable() {

        Boolean scanIpCashdrawer = (Boolean) getScopedValue(ValueKeys.USE_IP_CASHDRAWER);

        if (_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability()) {

            scanIpCashdrawer = !_trainingModeHelper.isTrainingMode()
                               && _tillHelper.isAttachedToNetworkedCashDrawer(_sessionMgr.getSession(),
                                                                              _stationState.getRetailLocationId());
            if (scanIpCashdrawer) {
                // if a cash drawer has already been scanned, use it instead of scanning again
                IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);
                // The scan is skipped only when a device is already in scope; with none, true is
                // returned and scanning proceeds.
                if (device != null) {
                    scanIpCashdrawer = false;
                    useScannedCashDrawer();
                }
            }

        }

        return scanIpCashdrawer;
    }

}
