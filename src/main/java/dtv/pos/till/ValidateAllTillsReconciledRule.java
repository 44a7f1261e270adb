/*
 * Validation rule that fails when the store uses till accountability and the till helper still
 * reports available sessions for the station's retail location and current business date. The
 * failure carries the message key given to setFailureMessageKey. Stores without till
 * accountability always pass, and the helper is never asked for them.
 */
package dtv.pos.till;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateAllTillsReconciledRule extends AbstractValidationRule {

    /**
     * Stays null until the setter is called, in which case a failure result is built with a null
     * key.
     */
    private String _failureMessageKey = null;
    @Inject
    private TillHelper _tillHelper;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Set the message key to use on a failed result
     * @param argFailureMessageKey
     */
    public void setFailureMessageKey(String argFailureMessageKey) {
        this._failureMessageKey = argFailureMessageKey;
    }

    /**
     * Validate that no unreconciled tills remain for the current business date
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            final List<ISession> unreconciledSessions = _tillHelper.getAvailableSessions(_stationState.getRetailLocationId(),
                _stationState.getCurrentBusinessDate());
            // A null list is treated like an empty one, so only a non-empty list of sessions
            // produces the failure.
            if (unreconciledSessions != null && !unreconciledSessions.isEmpty()) {
                result = SimpleValidationResult.getFailed(_failureMessageKey);
            }
        }
        return result;
    }
}
