/*
 * Fails when the quantity entered for the current inventory document line is below that line's
 * temporarily posted count. The message shows the posted count formatted as a whole number for
 * display. Otherwise the rule succeeds.
 */
package dtv.pos.inventory.ship.validation;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Validates that the user hasn't entered a quantity that is lower than the number already shipped
 */
public class ValidateAgainstShippedQuantityRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        BigDecimal quantity =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // A missing posted count is passed through nonNull before the comparison below.
        BigDecimal tempPostedCount = NumberUtils.nonNull(lineItem.getTempPostedCount());
        
        // Equal values pass. With a posted count of 5, entering 5 succeeds, while entering 4 fails
        // and reports 5.
        if (quantity.compareTo(tempPostedCount) < 0) {
            String arg = FormatterFactory.getInstance().getIntegerFormatter().format(tempPostedCount,
                    OutputContextType.VIEW);
            IFormattable msg = FF.getTranslatable("_shippingQuantityChangedTooLow", new IFormattable[] {FF.getLiteral(arg)});
            return SimpleValidationResult.getFailed(msg);
        }
        return IValidationResult.SUCCESS;
    }

}
