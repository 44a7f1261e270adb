/*
 * Makes the inherited prompt-free validation applicable only when the current sale line's item
 * does not prompt for quantity; that sale line must be in scope.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class ValidateItemQtyWithoutPromptQtyOp extends ValidationWithoutPromptOp {
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = saleLine.getItem();
        if (item.getOptions().getPromptForQuantity()) {
            return false;
        }
        return true;
    }
}
