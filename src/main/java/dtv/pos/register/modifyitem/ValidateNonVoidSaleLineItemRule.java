/*
 * Checks the current sale line in scope and fails when that line is marked void. It passes when no
 * line is in scope or the line is not void, so voided lines cannot be modified.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Objects of this class validate that the current line item, if any, is not void.
 */
public class ValidateNonVoidSaleLineItemRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The failure uses the message key _voidedItemNotChangeable.
        if (saleLine != null && saleLine.getVoid()) {
            result = SimpleValidationResult.getFailed("_voidedItemNotChangeable");
        }

        return result;
    }

}
