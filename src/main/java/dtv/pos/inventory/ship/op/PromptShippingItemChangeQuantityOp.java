/*
 * Treats the entered quantity as the line's new total count and stores the part of it beyond the
 * temporary posted count as the quantity to allocate on the current document line.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.op.PromptInventoryItemQuantityOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Prompts user for the new item scan quantity
 */
public class PromptShippingItemChangeQuantityOp
        extends PromptInventoryItemQuantityOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal count = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IInventoryDocumentLineItem lineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Example: entering 10 with a temporary posted count of 4 sets 6 to allocate; a null
        // posted count counts as zero.
        lineItem.setQuantityToAllocate(NumberUtils.nonNull(count.subtract(NumberUtils.nonNull(lineItem.getTempPostedCount()))));

        return HELPER.completeResponse();
    }

    @Override
    protected boolean promptRequired() {
        return true;
    }
}
