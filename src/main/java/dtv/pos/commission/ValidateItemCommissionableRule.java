/*
 * Passes only when the item locator reports the current sale line's item as commissionable;
 * otherwise fails with a not-commissionable message.
 */
package dtv.pos.commission;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class ValidateItemCommissionableRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        // A sale line must be in scope before this rule runs, because it is read without a null
        // check.
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        return ItemLocator.getLocator().isCommissionable(lineItem.getItem())
               ? SimpleValidationResult.getPassed()
               : SimpleValidationResult.getFailed("_itemNotCommissionable");
    }
}
