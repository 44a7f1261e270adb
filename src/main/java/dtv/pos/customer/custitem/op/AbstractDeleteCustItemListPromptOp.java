/*
 * Base list prompt for removing items from a customer list. getPromptList offers the subclass's
 * list minus any item whose id appears on a non-void sale line carrying the subclass's property,
 * so items already being sold are not offered for deletion. The SELECT action marks every row and
 * re-prompts. handlePromptEvent copies the chosen rows into SELECTED_CUST_LIST_ITEMS for the ops
 * that follow. Subclasses supply the list and the line property.
 */
package dtv.pos.customer.custitem.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.CustItemListConstants;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Default implementation for prompting for custItems to be removed from the customer list. */
public abstract class AbstractDeleteCustItemListPromptOp extends AbstractListPromptOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // No row starts selected, so selection comes from the user or from the select-all action.
        return new Integer[0];
    }

    @Override
    protected boolean showListIfOne() {
        // The list is displayed even when it holds a single row, so a lone item still needs
        // explicit selection.
        return true;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        return argEvent.getActionKey().equals(FormConstants.SELECT) ? selectAll(argEvent) : super
                .handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object[] selected = argEvent.getDataSet();
        List<CustomerItem> itemsToRemove = new ArrayList<CustomerItem>();
        // A null data set leaves the scoped value unchanged, while an empty one clears it to null.
        // Later ops therefore see either a non-empty list or nothing.
        if (selected != null) {
            for (Object object : selected) {
                itemsToRemove.add((CustomerItem) object);
            }
            if (itemsToRemove.isEmpty()) {
                setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, null);
            } else {
                setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, itemsToRemove);
            }
        }
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Handles the select all action by selecting all index and re-prompting.
     * @param argEvent the event
     * @return response
     */
    protected IOpResponse selectAll(IXstEvent argEvent) {
        // getPromptList is rebuilt here, and indices 0 to n-1 are assigned to every row of that
        // list; for example, three rows give indices 0, 1 and 2.
        Integer[] selectedIndices = new Integer[getPromptList(argEvent).length];
        for (int i = 0; i < selectedIndices.length; i++) {
            selectedIndices[i] = i;
        }
        return getRePromptResponse(argEvent, selectedIndices);
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<CustomerItem> custItemList = getCustItemList();

        List<String> custItemOnTransaction = new ArrayList<>();

        // With no current transaction, nothing is excluded and the whole list is offered.
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
            saleLineItems.stream()
            .filter(saleLineItem -> (saleLineItem.getStringProperty(getCustItemProperty()) != null)
                    && !saleLineItem.getVoid())
            .forEach(custItem -> {
                custItemOnTransaction.add(custItem.getItemId());
                });
        }

        List<CustomerItem> itemsToDelete = new ArrayList<>();
        // Here ids are matched with contains, so case matters: a line with id abc1 does not hide a
        // list item with id ABC1.
        custItemList.stream()
                .filter(digitalCartItem -> !(custItemOnTransaction.contains(digitalCartItem.getItemId())))
                .forEach(resultItem -> {
                    itemsToDelete.add(resultItem);
                });
        return itemsToDelete.toArray();
    }

    /**
     * Get the custItem property to check with the transaction line items.
     * @return transaction line item property to check against
     */
    protected abstract String getCustItemProperty();

    /**
     * Get CustItem List to process.
     * @return customer Item list
     */
    protected abstract List<CustomerItem> getCustItemList();

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return CustItemListConstants.DELETE_ITEM_EMPTY_NOTIFY;
    }

}
