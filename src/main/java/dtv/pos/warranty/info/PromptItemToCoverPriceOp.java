/*
 * Prompts for the price of the item to cover, stores the entered amount in scope as
 * ENTERED_ITEM_PRICE before the inherited event handling runs, and simply completes on the
 * response step.
 */
package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Prompts the user for the price of the item to be covered by warranty.
 */
public class PromptItemToCoverPriceOp extends AbstractPromptOp {
    public String getDefaultPromptKey() {
        return "ENTER_COVERED_ITEM_PRICE";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }


}
