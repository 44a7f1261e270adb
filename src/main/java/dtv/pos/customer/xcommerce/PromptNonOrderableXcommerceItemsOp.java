/*
 * Catches Xcommerce items marked ORDER whose item options disallow ordering. When any exist, the
 * prompt lists them, and the user's response clears their sale item type to null so they are no
 * longer marked as orders; other items are left untouched.
 */
package dtv.pos.customer.xcommerce;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PromptNonOrderableXcommerceItemsOp
    extends AbstractPromptOp {

    /**
     * Calls getItem(), so every item tested is expected to carry an IItem.
     */
    private static final Predicate<XcommerceItem> _invalidOrderItems =
            item -> item.getItem().getOptions().getDisallowOrder() && item.getSaleItemType() == SaleItemType.ORDER;

    public String getDefaultPromptKey() {
        return "PROMPT_ATTEMPT_TO_ORDER_FAILED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        itemList.stream().filter(_invalidOrderItems).forEach(item -> item.setSaleItemType(null));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        boolean hasAnyInvalidOrderItems = itemList.stream().anyMatch(_invalidOrderItems);
        return hasAnyInvalidOrderItems;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);

        // Each offending item becomes one line of the form itemId-description, such as "1234-Blue
        // Shirt". The lines are joined with the platform line separator into a single prompt
        // argument.
        String nonOrderableItemsStr = itemList.stream().filter(_invalidOrderItems)
                .map((item) -> item.getItemId() + "-" + item.getItem().getDescription())
                .collect(Collectors.joining(System.lineSeparator()));
        IFormattable params = _formattables.getSimpleFormattable(nonOrderableItemsStr);
        return new IFormattable[] { params };
    }
}
