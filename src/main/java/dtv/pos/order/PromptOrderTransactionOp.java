/*
 * Builds the list prompt of transaction customer items that can be placed on order, drawing both
 * the full customer-item list and the selectable entries from OrderHelper for the current
 * transaction. Each of the two lookups also sets REMOVE_CUST_LIST_ITEMS to true in scope. An empty
 * list completes the current chain instead of prompting, and items already on the transaction stay
 * in the list.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractPurchaseCustItemListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Prompt for selecting transaction items (items from the customer list) to place on order.
 */
public class PromptOrderTransactionOp extends AbstractPurchaseCustItemListPromptOp {

    @Inject
    private OrderHelper _orderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_TRANSACTION_ITEM";
    }

    @Override
    protected List<CustomerItem> getCustItemList() {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<CustomerItem> list = _orderHelper.getCustItemList(trans);
        // The flag is set here and again in getPromptList, so it is in scope whichever of the two
        // lookups runs.
        setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
        return list;
    }

    @Override
    protected String getCustItemProperty() {
        return CustomerItem.ItemType.TRANSACTION_ITEM.toString();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<CustomerItem> itemsAvailableForOrder = _orderHelper.getItemsAvailableForOrder(trans);
        setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
        return itemsAvailableForOrder.toArray();
    }

    @Override
    protected boolean shouldExcludeItemsAlreadyOnTransaction() {
        // False keeps lines already on the transaction selectable, unlike the XCommerce list op,
        // which returns true.
        return false;
    }
}
