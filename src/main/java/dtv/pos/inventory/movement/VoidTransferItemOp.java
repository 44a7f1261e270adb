/*
 * Voids the current transfer item by setting its transfer quantity to zero, with no validation and
 * no prompt.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;

/**
 * Sets the transfer quantity of the selected transfer item to zero
 */
public class VoidTransferItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        InventoryItemTransferResult item =
                (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);

        // The item stays in scope and its other fields are kept; only the quantity to transfer is
        // cleared.
        item.setTransferQuantity(BigDecimal.ZERO);

        return HELPER.completeResponse();
    }

}
