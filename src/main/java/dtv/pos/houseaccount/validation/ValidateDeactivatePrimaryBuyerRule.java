/*
 * Blocks deactivating a charge-account user who is the primary contact; any other user passes.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.IChargeAccountUser;

public class ValidateDeactivatePrimaryBuyerRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        IChargeAccountUser buyer = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);

        // The user is read from scope with no null check, so a current house account user must be
        // set before this rule runs.
        if(buyer.getPrimaryContact()) {
            result =  SimpleValidationResult.getFailed("_custHouseAccountPrimaryBuyerErrMsg");
        }
        return result;
    }

}
