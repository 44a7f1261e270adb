/*
 * Lists the current retail sale customer's past purchases so that they can be picked as work order
 * items. getPromptList runs the customer-history query with the customer's party id and three
 * flags set to false, and the base list prompt shows the rows it returns. When a selection
 * arrives, handlePromptEvent turns each chosen history row into a transient sale line item through
 * convertToSaleLineItem and stores the list under SELECTED_LINE_ITEMS for later operations.
 * Whether one or several rows may be picked follows the multiple-items-per-work-order setting.
 */
package dtv.pos.workorder.item;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The PromptAddItemFromCustHistOp Class is an operation which gives you the options of  pre-selected purchase items
 * in order to create a new work order account.
 */
public class PromptAddItemFromCustHistOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(PromptAddItemFromCustHistOp.class);
    /**
     * Each row of this query is typed as CustomerTransHistoryResult, and handlePromptEvent relies
     * on that when it casts the selected rows.
     */
    private static final IQueryKey<CustomerTransHistoryResult> CUSTOMER_HISTORY_FOR_WORK_ORDER_ITEM =
        new QueryKey<>("CUSTOMER_HISTORY_FOR_WORK_ORDER_ITEM", CustomerTransHistoryResult.class);
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        // With multiple items allowed, the multi-select prompt is used; otherwise the
        // single-selection variant is used.
        if (_sysConfig.getAllowMultipleItemsPerWorkOrder()) {
            return "WORK_ORDER_CUST_HIST_ITEM_SELECTION";
        }
        return "WORK_ORDER_CUST_HIST_ITEM_SELECTION_SINGLE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Nothing is done here because the selection is already stored in handlePromptEvent.
        return HELPER.completeResponse();
    }

    /**
     * Given a CustomerTransHistoryResult object argTransHistoryResult, converts
     * it to a ISaleReturnLineItem object
     *
     * @param argTransHistoryResult
     * @return ISaleReturnLineItem
     */
    protected ISaleReturnLineItem convertToSaleLineItem(CustomerTransHistoryResult argTransHistoryResult) {
        // The catalog item found by the history row's item id is the base for the new line, and
        // the copied history values then replace its defaults.
        IItem item = ItemLocator.getLocator().lookupItem(argTransHistoryResult.getItemId());
        SaleItemType saleItemType = SaleItemType.forName(argTransHistoryResult.getSaleItemType());
        // The line is recorded as entered by keyboard, because it comes from a list pick and not
        // from a scan.
        String entryMethod = HardwareType.forUse("KEYBOARD", "KEYBOARD").getName();
        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(item, saleItemType, entryMethod);
        DataFactory.makeTransient(lineItem);
        lineItem.setQuantity(argTransHistoryResult.getQty());
        lineItem.setTransactionSequence(argTransHistoryResult.getTransSeq());
        lineItem.setEnteredDescription(argTransHistoryResult.getItemDescription());
        // The history price becomes the extended amount as it stands and is not multiplied by the
        // quantity here.
        lineItem.setExtendedAmount(argTransHistoryResult.getPrice());
        Long lineItemSeq = argTransHistoryResult.getLineItemSeq();

        // A null history sequence leaves the sequence that getSaleLineItem set, and intValue
        // narrows the long to an int.
        if (lineItemSeq != null) {
            lineItem.setRetailTransactionLineItemSequence(lineItemSeq.intValue());
        }
        return lineItem;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_AVAILABLE_WORK_ORDER_ITEMS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // If the sale has no customer party, party is null, and the call at the params step throws
        // inside the try, so the method logs it and returns null.
        IParty party = ((IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE)).getCustomerParty();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // All three flags and the disallow-work-order flag are passed as false to the query.
            params.put("argVoidFlag", false);
            params.put("argCustomerId", party.getPartyId());
            params.put("argReturnFlag", false);
            params.put("argDisallowWorkOrderFlag", false);

            List<CustomerTransHistoryResult> list = DataFactory.getObjectByQuery(CUSTOMER_HISTORY_FOR_WORK_ORDER_ITEM,
                params);
            // A null list yields null, while an empty list yields an empty array.
            if (list == null) {
                return null;
            }
            return list.toArray();
        } catch (Exception ex) {
            // Any query failure is only logged, and the method falls through to return null.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return null;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The check is on getData, but the rows come from getDataSet, and each row is cast to the
        // history result type produced by getPromptList.
        if (argEvent != null && argEvent.getData() != null) {
            Object[] dataSet = argEvent.getDataSet();
            List<ISaleReturnLineItem> items = Arrays.stream(dataSet)
                .map(x -> convertToSaleLineItem((CustomerTransHistoryResult) x)).collect(Collectors.toList());
            setScopedValue(ValueKeys.SELECTED_LINE_ITEMS, items);
        }
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when only one row is available, so the user still confirms it.
        return true;
    }
}
