/*
 * Limits the quantity prompt to non-verified return lines that do not need a measurement.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PromptItemChangeQtyOp extends PromptItemQuantityOp {
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Measured lines are left to PromptForReturnItemChangeWeightOp.
        return !ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode()) && !lineItem.getMeasurementRequired();
    }
}
