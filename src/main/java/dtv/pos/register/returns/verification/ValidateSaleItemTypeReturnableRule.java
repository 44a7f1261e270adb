/*
 * Accepts the original sale line for return only when its sale item type code is null or is sale,
 * send sale or order. Any other type fails with a message that names the translated description of
 * that type.
 */
package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * This rule validates if an original sale line item is eligible for return
 */

public class ValidateSaleItemTypeReturnableRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        // ORIGINAL_SALE_LINE must be in scope here; the item scan op stores the matched line
        // there.
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        String lineItemType = lineItem.getSaleReturnLineItemTypeCode();
        if (lineItemType == null) {
            return IValidationResult.SUCCESS;
        }
        if (SaleItemType.SALE.matches(lineItemType) || SaleItemType.SEND_SALE.matches(lineItemType)
                || SaleItemType.ORDER.matches(lineItemType)) {
            return IValidationResult.SUCCESS;
        }
        // The code is resolved to its SaleItemType only to get the translation key used in the
        // failure message.
        SaleItemType origSaleItemType = SaleItemType.forName(lineItemType);
        IFormattable type = FF.getTranslatable(origSaleItemType.getTranslationKey());
        IFormattable errorMessage = FF.getTranslatable("_lineItemOrigTypeXNotReturnable", type);
        return SimpleValidationResult.getFailed(errorMessage);
    }
}
