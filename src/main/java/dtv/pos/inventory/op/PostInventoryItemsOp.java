package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

/**
 * This operation post a inventory documents items.
 *
 *
 */
public class PostInventoryItemsOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument invDoc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Assumes a current inventory document is in scope; without one the loop throws before any
        // line is posted.
        for (IInventoryDocumentLineItem invDocItem : invDoc.getInventoryDocumentLineItems()) {
            /*
             * Where the status of the line item is not void and the posted quantity and the ordered
             * quantity doesn't match, then update the posted quantity.
             */
            if (!invDocItem.getTempStatusCode().equals("VOID")
                    && !NumberUtils.equivalent(invDocItem.getTempUnitCount(),
                            invDocItem.getTempPostedCount())) {
                // Posted count and cost are copied together, so a non-void line's posted cost is
                // refreshed only when its counts differ.
                invDocItem.setTempPostedCount(invDocItem.getTempUnitCount());
                invDocItem.setTempPostedCost(invDocItem.getTempUnitCost());
            }
        }

        return HELPER.completeResponse();
    }
}
