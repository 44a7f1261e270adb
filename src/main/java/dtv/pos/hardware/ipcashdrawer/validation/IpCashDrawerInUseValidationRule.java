package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.SessionManager;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Rule verifies wether the scanned IP Cash drawer is already in use for transaction. If it is in use, return an error, and if
 * not return true.
 *
 */
@SuppressWarnings("serial")
public class IpCashDrawerInUseValidationRule extends AbstractValidationRule {

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IValidationResult validate() {

        IValidationResult result = SimpleValidationResult.getFailed("_tenderingScanCashdrawerBarcodeErrorMessage");
        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);

        if (device != null) {

            // Under till accountability this station's current session is kept as it is.
            ISession session = _sessionMgr.getSession();

            // Check to see if the location is using till, if not do not check for session workstation.
            if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(), device.getRetailLocationId());
            }

            // Fails when no session is found or the device's IN_USE property is true. A device
            // without that property counts as not in use, and a null scanned device fails.
            if (session != null) {
                if (!device.getBooleanProperty("IN_USE", false)) {
                    result = IValidationResult.SUCCESS;
                }
            }
        }
        return result;
    }
}
