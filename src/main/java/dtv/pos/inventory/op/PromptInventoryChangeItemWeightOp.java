package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.adjustment.PromptAdjustmentItemWeightOp;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Prompt to set an item's weight for the current document. This value is stored in temporary
 * memory.
 * 
 * 
 */
public class PromptInventoryChangeItemWeightOp extends PromptAdjustmentItemWeightOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The parent's response is discarded. This op always completes after copying the entered
        // weight into the line's temp unit count.
        super.handlePromptResponse(argEvent);
        IInventoryDocumentLineItem currentIdl = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);

        currentIdl.setTempUnitCount((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT));
        return HELPER.completeResponse();
    }
}
