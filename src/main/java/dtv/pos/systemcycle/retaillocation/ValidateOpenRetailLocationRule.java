package dtv.pos.systemcycle.retaillocation;

import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.loc.IStateJournal;

import javax.inject.Inject;

/**
 * Verify that you can open location. If the location is currently open, validation failed if you try and open it.
 */
public class ValidateOpenRetailLocationRule extends AbstractValidationRule {
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private StateJournalHelper stateJournalHelper_;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        IStateJournal stateJournal = stateJournalHelper_.lookupStateJournal(StateJournalType.RTL_LOC_STATE,
                _stationState.getRetailLocationId(),
                _stationState.getWorkstationId());

        // A missing journal gives a null state, so only the cached flag can fail the rule.
        RetailLocationStateType state = stateJournal == null ? null
                : RetailLocationStateType.forName(stateJournal.getStringValue());

        // Either source reporting open fails the rule. The cache is then forced to open to match.
        if (_systemCycleHelper.isRetailLocationOpen() || state == RetailLocationStateType.OPEN) {
            result = SimpleValidationResult.getFailed("_systemCycleUnableToOpenLocationMsg");
            // updates the local state cached in the helper so it knows it is out of whack with the database state
            _systemCycleHelper.setRetailLocationOpenState(true);
        }

        return result;
    }
}
