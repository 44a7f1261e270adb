/*
 * Builds the list of work order item choices from an original receipt found by
 * PromptSearchOrigRcptOp. If that search left a transaction id in scope, getPromptList loads the
 * transaction, first from the return manager's original transactions and then locally. It offers
 * only the line items that qualify. Otherwise it converts every TransactionIdSearchResult stored
 * by a fiscal-number or serial-number search into a transient sale line. The lines the user picks
 * are stored under SELECTED_LINE_ITEMS, and the prompt allows one or several picks according to
 * configuration.
 */
package dtv.pos.workorder.item;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.ArrayUtils;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The PromptAddItemFromOrigRcptOp Class is an operation which gives you the option of pre-selected purchase items
 * in order to create a new work order account.
 */
public class PromptAddItemFromOrigRcptOp extends AbstractListPromptOp {
    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        // The multi-select key is used when several items per work order are allowed, and the
        // single-selection key otherwise.
        return _sysConfig.getAllowMultipleItemsPerWorkOrder() ? "WORK_ORDER_ITEM_SELECTION" : "WORK_ORDER_ITEM_SELECTION_SINGLE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Given a TransactionIdSearchResult object argTransactionIdSearchResultItem, converts
     * it to a ISaleReturnLineItem object
     *
     * @param argTransactionIdSearchResultItem
     * @return ISaleReturnLineItem
     */
    protected ISaleReturnLineItem convertToSaleLineItem(TransactionIdSearchResult argTransactionIdSearchResultItem) {
        // The line is built from the catalog item and then given the search row's location,
        // workstation, quantity, transaction sequence and description; unlike the customer-history
        // variant, no extended amount is copied.
        IItem item = ItemLocator.getLocator().lookupItem(argTransactionIdSearchResultItem.getItemId());
        SaleItemType saleItemType = SaleItemType.forName(argTransactionIdSearchResultItem.getSaleItemType());
        String entryMethod = HardwareType.forUse("KEYBOARD", "KEYBOARD").getName();
        ISaleReturnLineItem lineItem = ItemLocator.getLocator()
            .getSaleLineItem(item, saleItemType, entryMethod);
        DataFactory.makeTransient(lineItem);
        lineItem.setRetailLocationId(argTransactionIdSearchResultItem.getRetailLocationId());
        lineItem.setWorkstationId(argTransactionIdSearchResultItem.getWorkstationId());
        lineItem.setQuantity(argTransactionIdSearchResultItem.getQty());
        lineItem.setTransactionSequence(argTransactionIdSearchResultItem.getTransactionSequence());
        lineItem.setEnteredDescription(argTransactionIdSearchResultItem.getItemDescription());
        Long lineItemSeq = argTransactionIdSearchResultItem.getLineItemSeq();

        // A null line sequence keeps whatever sequence getSaleLineItem assigned, and a non-null
        // one is narrowed to an int.
        if (lineItemSeq != null) {
            lineItem.setRetailTransactionLineItemSequence(lineItemSeq.intValue());
        }
        return lineItem;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_AVAILABLE_WORK_ORDER_ITEMS";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The transactions the return manager already holds are searched before any local lookup.
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        List<ISaleReturnLineItem> includedLines = new ArrayList<ISaleReturnLineItem>();

        PosTransactionId id = (PosTransactionId) getScopedValue(ValueKeys.SELECTED_TRANSACTION_ID);
        if (id != null) {
            // A transaction found among the held originals is used first, and only when none
            // matches is the local search tried.
            IPosTransaction trans = TransactionHelper.searchExistingOrigTrans(id, origTrans);
            if (trans == null) {
                trans = TransactionHelper.searchTransFromLocal(id);
            }
            // If neither lookup finds the transaction, includedLines stays empty and an empty
            // array is returned.
            if (trans != null) {
                for (ISaleReturnLineItem line : trans.getLineItems(ISaleReturnLineItem.class)) {
                    // A line is offered only if it is not voided, not a return, its item does not
                    // disallow work orders, it is not already a work order line, and its item is
                    // not non-physical.
                    if (!line.getVoid() && !line.getReturn()
                        && !line.getItem().getOptions().getDisallowWorkOrder()
                        && !(line instanceof IWorkOrderLineItem)
                        && !(line.getItem() instanceof INonPhysicalItem)) {
                        includedLines.add(line);
                    }
                }
            }
        } else {
            // Without a single id, the list left by the fiscal-number or serial-number search is
            // used, and every result becomes one line with no filtering.
            List<TransactionIdSearchResult> transIdList = (List<TransactionIdSearchResult>) getScopedValue(ValueKeys.SELECTED_TRANSACTION_ID_LIST);
            for (TransactionIdSearchResult transId : transIdList) {
                includedLines.add(convertToSaleLineItem(transId));
            }
        }
        // Both branches fill includedLines only with ISaleReturnLineItem objects, which
        // handlePromptEvent depends on.
        return includedLines.toArray();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            Object[] dataSet = argEvent.getDataSet();
            // The selected objects are collected as sale line items; this works because
            // getPromptList only offers ISaleReturnLineItem instances.
            List<ISaleReturnLineItem> items = ArrayUtils.arrayToList(dataSet,
                ISaleReturnLineItem.class);
            setScopedValue(ValueKeys.SELECTED_LINE_ITEMS, items);
        }
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // Even a single eligible line is shown, so the user still confirms it.
        return true;
    }
}
