/*
 * Validates the scoped MRP price against the current sale line. It fails when no MRP is set, when
 * the MRP is zero or negative, or when it is below the comparison price, returning the first
 * failure found and success otherwise.
 */
package dtv.pos.item.pricing;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class ValidateMrpPriceRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Taking the absolute value makes a negative base price compare by its magnitude.
        BigDecimal retailPrice = lineItem.getBaseUnitPrice().abs();
        BigDecimal newMrpPrice = getScopedValue(ValueKeys.MRP);
        BigDecimal enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // On a return line with an entered price, the entered price replaces the base price as the
        // floor; e.g. an MRP of 90 against an entered 100 fails, and both amounts are formatted as
        // money in the message.
        if (lineItem.getReturn() && enteredPrice != null) {
            retailPrice = enteredPrice;
        }
        IValidationResult result = IValidationResult.SUCCESS;
        if (newMrpPrice == null) {
            result = SimpleValidationResult.getFailed("_mrpValidateMsg1");
        } else if (NumberUtils.isLessThanOrEqual(newMrpPrice, BigDecimal.ZERO)) {
            result = SimpleValidationResult.getFailed("_mrpValidateMsg2");
        } else if (NumberUtils.isLessThan(newMrpPrice, retailPrice)) {
            IFormattable retailItemPrice = FF.getSimpleFormattable(retailPrice, FormatterType.MONEY);
            IFormattable mrpPrice = FF.getSimpleFormattable(newMrpPrice, FormatterType.MONEY);
            IFormattable errorMessage = FF.getTranslatable("_mrpPromptMsg2",
                    new IFormattable[] {mrpPrice, retailItemPrice});
            result = SimpleValidationResult.getFailed(errorMessage);
        }
        return result;
    }
}
