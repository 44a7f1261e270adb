/*
 * Validation rule that, for stores using till accountability, fails with the configured message
 * key unless the store safe session's upper-cased status code is in the accepted-status list.
 * Stores without till accountability pass without reading the safe session.
 */
package dtv.pos.till;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateStoreSafeStatusRule extends AbstractValidationRule {
    /**
     * Starts empty, so unless setAcceptedStatuses is called every till-accountability check fails.
     * Entries must be upper case to match, since only the session's status is upper-cased.
     */
    private List<String> _acceptedStatuses = new ArrayList<String>();
    private String _failureMessageKey;

    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Stores the caller's list as is, so later changes to that list affect validation.
     */
    public void setAcceptedStatuses(List<String> argAcceptedStatuses) {
        _acceptedStatuses = argAcceptedStatuses;
    }

    public void setFailureMessageKey(String argFailureMessageKey) {
        _failureMessageKey = argFailureMessageKey;
    }

    /**
     * Return success if Till Accountability is not used or the store safe session's status is an accepted status
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            return result;
        }

        final ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        if (!_acceptedStatuses.contains(storeSafeSession.getStatusCode().toUpperCase())) {
            result = SimpleValidationResult.getFailed(_failureMessageKey);
        }

        return result;
    }
}
