/*
 * Validation rule that checks the store safe session's status code against the begin-count and
 * end-count names of TenderControlTransTypeCode, comparing against the upper-cased status. With
 * till accountability only begin count passes; without it, either begin count or end count passes.
 * Any other status fails with the configured failure message key.
 */
package dtv.pos.till;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateStoreSafeOpenRule extends AbstractValidationRule {
    private String _failureMessageKey;

    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    public void setFailureMessageKey(String argFailureMessageKey) {
        _failureMessageKey = argFailureMessageKey;
    }

    /**
     * Return success if the store safe session is begin counted (with Till Accountability), or begin or end counted
     * (without Till Accountability)
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        final ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            // Only the stored status is upper-cased; the enum name is compared exactly as getName
            // returns it, so a match needs that name to be upper case already.
            if (TenderControlTransTypeCode.BEGINCOUNT.getName().equals(storeSafeSession.getStatusCode().toUpperCase())) {
                result = IValidationResult.SUCCESS;
            }
            else {
                result = SimpleValidationResult.getFailed(_failureMessageKey);
            }
        }
        else if (!(TenderControlTransTypeCode.ENDCOUNT.getName().equals(storeSafeSession.getStatusCode().toUpperCase())
            || TenderControlTransTypeCode.BEGINCOUNT.getName().equals(storeSafeSession.getStatusCode()
            .toUpperCase()))){
            // Example: a status of ENDCOUNT passes here, but it fails the till-accountability
            // branch above.
            result = SimpleValidationResult.getFailed(_failureMessageKey);
        }

        return result;
    }
}
