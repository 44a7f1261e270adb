/*
 * Fails when the entered deposit is below the minimum deposit held in scope. The failure message
 * is the minimum formatted as money. Both values must be in scope.
 */
package dtv.pos.customer.account.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

public class ValidateDepositRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        BigDecimal depositAmt = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal minimumDepositAmt = getScopedValue(ValueKeys.MINIMUM_ACCOUNT_DEPOSIT);
        // compareTo ignores scale, so a deposit equal to the minimum passes. For example, 10.00
        // against a minimum of 10 passes, and 9.99 fails.
        if (depositAmt.compareTo(minimumDepositAmt) < 0) {
            IFormattable min = FF.getSimpleFormattable(minimumDepositAmt, FormatterType.MONEY);
            return SimpleValidationResult.getFailed(min); // Deposit amount less than minimum amount.
        }
        return IValidationResult.SUCCESS;
    }

}
