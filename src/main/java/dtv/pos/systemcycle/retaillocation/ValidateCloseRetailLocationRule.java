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
 * Verify that you can close location. If the location is not open or is already closed, validation failed.
 */
public class ValidateCloseRetailLocationRule extends AbstractValidationRule {

    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private StateJournalHelper stateJournalHelper_;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // The journal may be missing. A null state then does not block the close.
        IStateJournal stateJournal = stateJournalHelper_.lookupStateJournal(StateJournalType.RTL_LOC_STATE,
                _stationState.getRetailLocationId(),
                _stationState.getWorkstationId());

        RetailLocationStateType state = stateJournal == null ? null
                : RetailLocationStateType.forName(stateJournal.getStringValue());

        // The cached helper flag is checked first. If it is not open, the open-workstations
        // message is used whatever the journal says.
        if (!_systemCycleHelper.isRetailLocationOpen()) {
            result = SimpleValidationResult.getFailed("_systemCycleNotifyCloseFailedOpenWorkstations");
        } else if (state == RetailLocationStateType.CLOSED) {
            // The journal says CLOSED while the cache says open. The rule fails and sets the cache
            // to closed, so later checks take the first branch.
            result = SimpleValidationResult.getFailed("_systemCycleUnableToCloseLocationMsg");
            // updates the local state cached in the helper so it knows it is out of whack with the database state
            _systemCycleHelper.setRetailLocationOpenState(false);
        }

        return result;
    }
}
