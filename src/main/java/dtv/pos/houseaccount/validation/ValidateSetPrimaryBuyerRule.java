/*
 * Blocks making a charge-account user the primary buyer once that user's expiration date has been
 * reached.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.IChargeAccountUser;

public class ValidateSetPrimaryBuyerRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IChargeAccountUser buyer = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
        // A null expiration date passes; a date equal to or before the transaction date fails,
        // because only a date strictly after it passes.
        if ((buyer.getExpirationDate() != null) && !buyer.getExpirationDate().after(_transDateProvider.getDate())) {
            return SimpleValidationResult.getFailed("_custHouseAccountSetPrimaryBuyerErrMsg");
        }

        return IValidationResult.SUCCESS;
    }

}
