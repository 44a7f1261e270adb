/*
 * Lets the operator scan items against the selected customer list items. Each CustomerItem is
 * wrapped in a ScanItemInfo whose expected quantity is the item's quantity. handleItem lowers that
 * quantity by one for each scan. On exit, each scanned element's quantity is replaced by its scan
 * count, and SELECTED_CUST_LIST_ITEMS is replaced with only the scanned elements.
 */
package dtv.pos.customer.custitem.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractScanItemFromListOp;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class ScanCustomerItemFromListOp extends AbstractScanItemFromListOp<CustomerItem> {

    @Override
    public String getDefaultPromptKey() {
        return "CUST_ITEMS_TO_SCAN";
    }

    @Override
    public boolean isOperationApplicable() {
        // Needs a selection in scope before the base class's own applicability check counts.
        return getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS) != null && super.isOperationApplicable();
    }

    /* (non-Javadoc)
     * @see dtv.pos.common.op.AbstractScanItemFromListOp#getListElement(java.lang.Object)
     */
    @Override
    protected ScanItemInfo getListElement(CustomerItem argItem) {
        return new ScanItemInfo(argItem, argItem.getItemId(), argItem.getQuantity());
    }

    /* (non-Javadoc)
     * @see dtv.pos.common.op.AbstractScanItemFromListOp#getManagedItems()
     */
    @Override
    @SuppressWarnings("unchecked")
    protected List<CustomerItem> getManagedItems() {
        return (List<CustomerItem>)getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
    }

    /* (non-Javadoc)
     * @see dtv.pos.common.op.AbstractScanItemFromListOp#handleExit()
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected IOpResponse handleExit() {
        // Only elements that were scanned are kept, so unscanned list entries drop out of the
        // selection here.
        List<ScanItemInfo> items = getScannedItems();
        for(ScanItemInfo item: items) {
            ((CustomerItem)item.getElement()).setQuantity(item.getScanQty());
        }
        // The element's quantity becomes its scan count, overwriting the decrements made by
        // handleItem.
        setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, (List) items.stream().map(i->i.getElement()).collect(Collectors.toList()));
        return HELPER.completeResponse();
    }

    @Override
    protected void handleItem(CustomerItem argElement) {
        // For example, a list quantity of 3 becomes 2 after one scan and 1 after two.
        argElement.setQuantity(argElement.getQuantity().subtract(BigDecimal.ONE));
    }
}
