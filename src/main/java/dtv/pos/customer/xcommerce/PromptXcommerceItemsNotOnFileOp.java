/*
 * Reports Xcommerce items that were not found on file and drops them. It applies only when the
 * scoped list exists and holds at least one such item. The prompt names their IDs, and the
 * response replaces the scoped list with a new list of only the on-file items, in their original
 * order.
 */
package dtv.pos.customer.xcommerce;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PromptXcommerceItemsNotOnFileOp
    extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "PROMPT_XCOMMERCE_ITEMS_NOT_ON_FILE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        List<XcommerceItem> validItems = itemList.stream().filter(item -> item.isItemOnFile()).collect(Collectors.toList());
        // Ops that read XCOMMERCE_ITEMS after this see the filtered list; the old list object
        // itself is not changed.
        setScopedValue(ValueKeys.XCOMMERCE_ITEMS, validItems);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        boolean containsItemsNotOnFile = itemList != null && itemList.stream().anyMatch(item -> !item.isItemOnFile());
        return containsItemsNotOnFile;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);

        // Collecting to a set merges items that are equal as XcommerceItem objects and does not
        // keep list order, so the IDs may appear in any order, one per line.
        Set<XcommerceItem> itemsNotOnFile = itemList.stream().filter(item -> !item.isItemOnFile()).collect(Collectors.toSet());
        String itemsNotOnFileStr = itemsNotOnFile.stream().map(item -> item.getItemId()).collect(Collectors.joining(System.lineSeparator()));
        IFormattable params = _formattables.getSimpleFormattable(itemsNotOnFileStr);
        return new IFormattable[] { params };
    }
}
