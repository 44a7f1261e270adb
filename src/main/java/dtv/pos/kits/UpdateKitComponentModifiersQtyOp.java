/*
 * For a kit sale line, hands the entered item quantity to
 * KitUtils.updateKitComponentModifierQuantities along with the line's component modifiers.
 * isOperationApplicable runs the operation only when the scoped current sale line is a kit.
 */
package dtv.pos.kits;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class UpdateKitComponentModifiersQtyOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = getLineItem();
        int quantity = getQuantity();
        // A line without modifiers is left as is, and the operation still completes.
        if (saleLine.getKitComponentModifiers() != null) {
            KitUtils.updateKitComponentModifierQuantities(saleLine.getKitComponentModifiers(), quantity);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return KitUtils.isKit(getLineItem());
    }

    protected ISaleReturnLineItem getLineItem() {
        return (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    }

    protected int getQuantity() {
        // intValue drops any fraction, so an entered 2.7 becomes 2.
        return ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue();
    }
}
