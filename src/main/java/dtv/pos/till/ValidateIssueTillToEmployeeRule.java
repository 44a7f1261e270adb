/*
 * Validation rule that checks whether the employee in scope under SELECTED_EMPLOYEE can be issued
 * a till at this retail location; it fails with _validatemessage16 when the employee has no party
 * or the till helper reports them unavailable.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateIssueTillToEmployeeRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;
    /**
     * Validate that the employee selected is available for a till issue
     */
    @Override
    public IValidationResult validate() {
        final IEmployee cashier = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // The party check comes first, so the helper is only asked when a party exists.
        if (cashier.getParty() == null ||
            !_tillHelper.isEmployeeAvailableForTillIssue(cashier.getPartyId(), _stationState.getRetailLocationId())) {
            return SimpleValidationResult.getFailed("_validatemessage16");
        }
        return IValidationResult.SUCCESS;
    }
}
