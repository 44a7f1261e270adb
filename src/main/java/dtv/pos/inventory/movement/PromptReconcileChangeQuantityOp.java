/*
 * Prompts for a reconciliation quantity and writes the entered value as the quantity to allocate
 * on the selected pending inventory movement, replacing any earlier value. When the prompt event
 * arrives, the entered number is also stored in the QUANTITY_FROM_INV_LOC scoped value before the
 * parent handles the event.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryMovementPending;

import java.math.BigDecimal;

@SuppressWarnings("deprecation")
public class PromptReconcileChangeQuantityOp
    extends AbstractPromptOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "MOVEMENT_PENDING_QUANTITY";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryMovementPending pending =
            (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        BigDecimal quantity = getBigDecimal(argEvent);

        // Expects an earlier step to have placed the selected pending movement in
        // SELECTED_INVENTORY_MOVEMENT_ITEM.
        pending.setQuantityToAllocate(quantity);

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // PromptReconcileQuantityOp uses the same scoped key and reads it when it builds its
        // reconcile detail.
        setScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }
}
