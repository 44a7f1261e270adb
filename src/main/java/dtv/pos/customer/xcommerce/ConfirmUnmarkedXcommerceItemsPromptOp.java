/*
 * Decides whether to ask the user to confirm Xcommerce items that still have no sale item type. It
 * applies only when the scoped item list exists and at least one item's type is null; any answer
 * simply completes the op and leaves the list unchanged.
 */
package dtv.pos.customer.xcommerce;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class ConfirmUnmarkedXcommerceItemsPromptOp
    extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "PROMPT_CONFIRM_UNMARKED_XCOMMERCE_ITEMS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        boolean containsUnmarkedItems =
                itemList != null && itemList.stream().map(XcommerceItem::getSaleItemType).anyMatch(retailType -> retailType == null);
        return containsUnmarkedItems;
    }
}
