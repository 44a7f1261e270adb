/*
 * Base list prompt for choosing customer list items to buy. getPromptList streams the subclass's
 * list and, when shouldExcludeItemsAlreadyOnTransaction is true, drops items whose id matches,
 * ignoring case, a non-void sale line carrying the subclass's property. The SELECT action selects
 * every row and re-prompts, and CANCEL_ORDER runs the VIEW_CUSTOMER_IN_TRANSACTION chain.
 * handlePromptEvent stores the chosen rows in SELECTED_CUST_LIST_ITEMS, where
 * CustItemListLineIteratingOp reads them to run one chain per item.
 */
package dtv.pos.customer.custitem.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.CustItemListConstants;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Default implementation for prompting for custItems before purchase. */
public abstract class AbstractPurchaseCustItemListPromptOp extends AbstractListPromptOp {

    /**
     * Data action that leaves the list by waiting on the VIEW_CUSTOMER_IN_TRANSACTION chain
     * instead of selecting items.
     */
    protected static final IXstDataActionKey CANCEL_ORDER = XstDataActionKey.valueOf("CANCEL_ORDER");

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Rows start unselected, so the select-all action is the way to pick every row at once.
        return new Integer[0];
    }

    @Override
    protected boolean showListIfOne() {
        // A single candidate still appears in the list rather than being passed on without
        // display.
        return true;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey actionKey = argEvent.getActionKey();
        if (CANCEL_ORDER.equals(actionKey)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("VIEW_CUSTOMER_IN_TRANSACTION"), argEvent);
        }
        return FormConstants.SELECT.equals(actionKey) ? selectAll(argEvent) : super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object[] selected = argEvent.getDataSet();
        List<CustomerItem> itemsToPurchase = new ArrayList<CustomerItem>();
        // A null data set leaves the previous selection in scope, while an empty one stores null,
        // which makes CustItemListLineIteratingOp report itself not applicable.
        if (selected != null) {
            for (Object object : selected) {
                itemsToPurchase.add((CustomerItem) object);
            }
            if (itemsToPurchase.isEmpty()) {
                setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, null);
            } else {
                setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, itemsToPurchase);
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
        // Rebuilding the list yields one index per row, so four rows give indices 0 through 3 and
        // every displayed item ends up selected.
        Integer[] selectedIndices = new Integer[getPromptList(argEvent).length];
        for (int i = 0; i < selectedIndices.length; i++) {
            selectedIndices[i] = i;
        }
        return getRePromptResponse(argEvent, selectedIndices);
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Stream<CustomerItem> custItemListStream = getCustItemList().stream();

        // When exclusion is off, every list item is offered even if it is already on the
        // transaction.
        if (shouldExcludeItemsAlreadyOnTransaction()) {
            List<String> custItemsIdsOnTransaction = new ArrayList<>();
            IPosTransaction trans = _transactionScope.getTransaction();
            // Without a current transaction, the id list stays empty and nothing is filtered out.
            if (trans != null) {
                List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
                saleLineItems.stream()
                 .filter(saleLineItem -> (saleLineItem.getStringProperty(getCustItemProperty()) != null)
                        && !saleLineItem.getVoid())
                 .forEach(custItem -> {
                    custItemsIdsOnTransaction.add(custItem.getItemId());
                    });
            }
            // Matching ignores case, so a line with id abc1 hides a list item with id ABC1.
            custItemListStream = custItemListStream
                    .filter(custItem -> !containsIgnoringCase(custItemsIdsOnTransaction, custItem.getItemId()));
        }
        // toArray returns Object[], and handlePromptEvent later casts each selected row back to
        // CustomerItem.
        return custItemListStream.toArray();
    }

    /**
     * Get the list of items associated with the current customer item list being processed.
     * @return customer item list
     */
    protected abstract List<CustomerItem> getCustItemList();

    protected boolean containsIgnoringCase(List<String> argItemIdsList, String argString) {
        return argItemIdsList.stream().anyMatch(s -> s.equalsIgnoreCase(argString));
    }

    /**
     * Get the custItem property.
     * @return custItem property
     */
    protected abstract String getCustItemProperty();

    /**
     * Reflects whether or not to exclude Items already on the current transaction from appearing in list.
     * @return true if items already on transaction need to be excluded from list
     */
    protected abstract boolean shouldExcludeItemsAlreadyOnTransaction();

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return CustItemListConstants.PURCHASE_ITEM_EMPTY_NOTIFY;
    }

}
