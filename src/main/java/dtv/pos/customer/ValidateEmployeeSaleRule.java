package dtv.pos.customer;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.crm.IParty;

/**
 * Validates a sale to an employee: a sale to the operator is refused unless self sales are
 * allowed, and a sale to any other employee requires an override.
 */
public class ValidateEmployeeSaleRule extends AbstractSecuredValidationRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IParty cust = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        IParty user = _stationState.getSystemUser().getOperatorParty();
        // With no selected customer there is nothing to check, so the rule succeeds.
        if (cust != null) {
            // Self sale is decided by party id, so it matches even when the customer is a
            // different object for the same party.
            boolean selfSale = (user.getPartyId() == cust.getPartyId());
            // A self sale that configuration allows falls through to the employee check and can
            // still need an override.
            if (selfSale && !ConfigurationMgr.getAllowEmpSelfSale()) {
                result = SimpleValidationResult.getFailed(
                        FF.getTranslatable("_promptmsg74"));
            } else if (CustomerUtil.isEmployee(cust)) {
                result = ValidationResult.getOverridable(FF.getTranslatable("_promptmsg306"),
                        getPrivilege());
            }
        }
        return result;
    }

}
