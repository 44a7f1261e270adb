package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/***
 * Validator rule to verify if the till is eligible to return.
 * This is a rule that validates the Tender Repository ID of a till being returned.
 * ({@link dtv.pos.till.ValidateTillReturnRule}
 * @see dtv.pos.till.ValidateTillReturnRule
 */
public class ValidateTillReturnRule extends AbstractValidationRule {
    @Inject private TillHelper _tillHelper;

    /***
     * Rule to verify if the till is eligible to return. It takes in the TillDetailsEditModel from the scope and
     * gets the Tender Repository ID of the first selected till.
     * It then checks whether that ID is among the tills available to return for the current business date.
     *
     * {{@link dtv.pos.till.TillDetailsEditModel}}
     * @see dtv.pos.till.TillDetailsEditModel
     *
     * {{@link dtv.xst.dao.tsn.ISession}}
     * @see dtv.xst.dao.tsn.ISession
     *
     * @return IValidationResult. Success if eligible, failure if not eligible. This
     * represents the result of the validation operation.
     */
    @Override
    public IValidationResult validate() {
        // Fetching scoped values.
        TillDetailsEditModel tillDetailsEditModel = getScopedValue(ValueKeys.TILL_DETAILS_EDIT_MODEL);

        // Get a list of tills to return
        List<ISession> tillsToReturn = _tillHelper.getTillsToReturn(_stationState.getRetailLocationId(),
                _stationState.getCurrentBusinessDate());

        // Comparing the entered till details with the list of tills to return.
        for (ISession till : tillsToReturn) {
            // Only the first selected till in the edit model is compared, and any other selected
            // tills are ignored. The first session with a matching tender repository id ends the
            // search with success.
            if (till.getTenderRepositoryId().equals(tillDetailsEditModel.getTills().get(0).getTenderRepositoryId())) {
                return SUCCESS;
            }
        }
            // Reached when no till returnable for the current business date matches, including
            // when that list is empty.
            return SimpleValidationResult.getFailed("_validatemessage68");
    }
}
