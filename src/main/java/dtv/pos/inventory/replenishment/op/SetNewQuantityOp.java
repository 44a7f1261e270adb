/*
 * Copies the quantity the user entered into the order quantity of the current replenishment line
 * item.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

public class SetNewQuantityOp extends Operation {

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Get scoped data elements
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) getScopedValue(
                ValueKeys.CURRENT_INV_DOC_LINE);

        // Both the scoped line and its replenishment detail must be present, or this throws a
        // NullPointerException; the entered value must be a BigDecimal, or the cast fails.
        lineItem.getInventoryReplenishmentDocumentLineItem().setOrderQuantity(
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY));

        return HELPER.completeResponse();
    }
}
