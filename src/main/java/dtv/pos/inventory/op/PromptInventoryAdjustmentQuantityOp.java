package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Prompt Operation for getting a unit count for an item. This can be overridden
 * for a specific flow, such as inbound, but this is the default behaviour
 * 
 * 
 */
public class PromptInventoryAdjustmentQuantityOp extends PromptInventoryItemQuantityOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ((IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE))
                .setTempUnitCount(
                        (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY));
        // Writes the entered quantity to the line's temp unit count; the parent then also sets it
        // as the quantity to allocate.
        return super.handlePromptResponse(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        // Skipped for items that require measurement. Assumes a current line with an item is in
        // scope.
        return !((IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE)).getItem().getMeasurementRequired();
    }

    @Override
    protected boolean promptRequired() {
        // Always prompts, whatever the entry-method configuration or serialized flag.
        return true;
    }
}
