/*
 * Validation rule that passes only when the till helper finds at least one till attached to this
 * station's workstation and retail location; a null or empty list fails with the fixed key
 * _accessOtherTillNoTillsAttached.
 */
package dtv.pos.till;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateAnyTillsAttachedRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;

    @Override
    public IValidationResult validate() {
        // Arguments go as workstation id first, then retail location id.
        final List<ISession> attachedTills = _tillHelper.getAttachedTills(_stationState.getWorkstationId(),
            _stationState.getRetailLocationId());
        IValidationResult result = IValidationResult.SUCCESS;
        if (attachedTills == null || attachedTills.isEmpty()) {
            result = SimpleValidationResult.getFailed("_accessOtherTillNoTillsAttached");
        }
        return result;
    }
}
