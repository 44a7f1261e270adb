/*
 * Fails when the cash drawer id is already assigned to a session workstation among the available
 * sessions for the station's location and current business date. The id is taken from the scanned
 * value, or from the selected drawer when nothing was scanned. The check runs only at stores using
 * till accountability. Otherwise, or when there are no available sessions, the rule passes.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;

import javax.inject.Inject;

/**
 * Rule that verifies if a Till is attached.
 *
 */
public class IpCashDrawerIsTillAttachedRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Message key used on failure, which the setter below lets configuration replace.
     */
    private String _failedMessageKey = "_scanCashdrawerBarcodeTillAttachedMessage";

    public void setFailedMessage(String argFailedMessageKey) {
        _failedMessageKey = argFailedMessageKey;
    }

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String cashdrawerId = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);

        // An empty scanned id is treated like a missing one and falls back to the selected
        // device's id.
        if (cashdrawerId == null || cashdrawerId.isEmpty()) {
            IIpCashDrawerDevice device = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
            cashdrawerId = device.getCashDrawerId();
        }

        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            List<ISession> availableSessions = _tillHelper.getAvailableSessions(_stationState.getRetailLocationId(),
                    _stationState.getCurrentBusinessDate());
            if (availableSessions == null || availableSessions.isEmpty()) {
                return result;
            }
            for (ISession session : availableSessions) {
                ISessionWorkstation sessionWkstn = _tillHelper.getSessionWorkstation(session, true);
                if (sessionWkstn != null) {
                    // Case is ignored, so ids differing only in letter case still count as
                    // attached, and the first match stops the search.
                    if (cashdrawerId.equalsIgnoreCase(sessionWkstn.getCashDrawerId())) {
                        result = SimpleValidationResult.getFailed(_failedMessageKey);
                        break;
                    }
                }
            }
        }

        return result;
    }

}
