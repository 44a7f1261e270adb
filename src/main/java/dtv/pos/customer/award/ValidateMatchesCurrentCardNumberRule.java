/*
 * Fails validation when the entered serial number in scope, unwrapped from its EncString, differs
 * from the current loyalty card number, ignoring case. SetupAwardDiscountOp fills that scoped
 * value from the current card number.
 */
package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

/**
 * This validates that the current entered serial number (or swiped card) matches the current
 * loyalty card number
 */
public class ValidateMatchesCurrentCardNumberRule extends AbstractValidationRule {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String enteredCardNumber =
                EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        String currentCardNumber = _loyaltyMgr.getCurrentCard().getCardNumber();
        // The entered number must be non-null because equalsIgnoreCase is called on it; letter
        // case in card numbers is ignored.
        if (!enteredCardNumber.equalsIgnoreCase(currentCardNumber)) {
            result = SimpleValidationResult.getFailed("_awardRedeemSwipedCardNotCurrentCard");
        }
        return result;
    }
}
