package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.util.List;

import javax.inject.Inject;

/***
 * Rule to verify if the selected till is available for issue or not.
 * {{@link dtv.pos.till.ValidateTillUnavailableRule}
 * @see dtv.pos.till.ValidateTillUnavailableRule
 */
public class ValidateTillUnavailableRule extends AbstractValidationRule {
    @Inject private TillHelper _tillHelper;

    /***
     * Till Availability validation rule. It takes the till details from the scope and gets the tender repository id
     * and compares with the list of tills available for issue.
     *
     * {{@link dtv.pos.till.TillDetailsEditModel}}
     * @see dtv.pos.till.TillDetailsEditModel
     *
     * {{@link dtv.pos.till.TillDetailsResult}}
     * @see dtv.pos.till.TillDetailsResult
     *
     * {{@link dtv.xst.dao.tsn.ITenderRepository}}
     * @see dtv.xst.dao.tsn.ITenderRepository
     *
     * {{@link dtv.xst.dao.tsn.ISession}}
     * @see dtv.xst.dao.tsn.ISession
     *
     * @return IValidationResult the validation result whether till is available for issue or not.
     */
    @Override
    public IValidationResult validate() {
        // Fetching scoped values.
        TillDetailsEditModel tillDetailsEditModel = getScopedValue(ValueKeys.TILL_DETAILS_EDIT_MODEL);

        // Get the till details that is to be verified.
        List<TillDetailsResult> tillDetailsResult = tillDetailsEditModel.getTills();
        // Only the first selected till is checked, and any further selected tills are ignored.
        String tenderRepositoryId = tillDetailsResult.get(0).getTenderRepositoryId();

        // Get a list of tills that can be issued.
        List<ITenderRepository> tillsToIssue = _tillHelper.getTillsToIssue(_stationState.getRetailLocationId());

        // Compare the till details obtained from till entry with the list of till details obtained from available tills
        for (ITenderRepository tenderRep : tillsToIssue) {
            // A match in the store's issuable tills succeeds at once. The reconcile list is read
            // only when no issuable till matches.
            if (tenderRep.getTenderRepositoryId().equals(tenderRepositoryId)) {
                return SUCCESS;
            }
        }

        // Order matters: a till waiting for reconciliation gets its own message
        // (_validatemessage69) instead of the generic one, but only if it is not also issuable.
        List<ISession> tillsToReconcile = _tillHelper.getTillsToReconcile(_stationState.getRetailLocationId());
        for (ISession till : tillsToReconcile) {
            if (till.getTenderRepositoryId().equals(tenderRepositoryId)) {
                return SimpleValidationResult.getFailed("_validatemessage69");
            }
        }

        // Neither issuable nor waiting for reconciliation, which includes the case where both
        // lists are empty.
        return SimpleValidationResult.getFailed("_validatemessage65");
    }
}
