/*
 * Confirms that a scanned IP cash drawer belongs to a session that is in BEGINCOUNT status and is
 * the active session of its tender repository. The session comes from the session manager, except
 * at stores without till accountability, where it is looked up by the drawer's cash drawer id and
 * retail location. At such stores the device must also report DRAWER_INSERTED, while at
 * till-accountability stores the session checks alone decide. Every failed branch, including a
 * null device or session, returns the scan-barcode error.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Rule verifies whether the scanned IP Cash drawer is attached to the active session in begin count status. If it is not,
 * then return an error meaning that the drawer is not attached, otherwise continue.
 *
 */
@SuppressWarnings("serial")
public class IpCashDrawerIsAttachedValidationRule extends AbstractValidationRule {

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IValidationResult validate() {

        IValidationResult result = SimpleValidationResult.getFailed("_tenderingScanCashdrawerBarcodeErrorMessage");
        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);

        if (device != null) {

            ISession session = _sessionMgr.getSession();

            // Check to see if the location is using till
            if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(), device.getRetailLocationId());
            }

            if (session != null) {
                String statusCode = session.getStatusCode();
                if (statusCode.equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name())) {
                    // A session that is not the repository's active session fails here, for
                    // example session 12 when the repository reports active session 15.
                    if (session.getSessionId() == session.getTenderRepository().getTenderRepositoryStatus()
                            .getActiveSessionId()) {
                        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                            result = IValidationResult.SUCCESS;
                        } else {
                            // A property missing from the device counts as false, so a drawer with
                            // no recorded insertion fails.
                            if (device.getBooleanProperty("DRAWER_INSERTED", false)) {
                                result = IValidationResult.SUCCESS;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
