/*
 * Builds the list of line items from an original transaction that a warranty can still be sold
 * against. The op applies only once the warranty manager holds an original transaction id. The
 * transaction is looked up first among the originals already loaded by the return manager, and
 * then locally. If it is post-voided, nothing is offered. Otherwise the warranty manager's
 * eligible items for the current context are kept only when part of their quantity is still
 * uncovered for the warranty type in WARRANTY_INFO. The chosen line is stored under
 * CURRENT_COVERED_LINE_ITEM, and convertToSaleLineItem serves subclasses that start from search
 * results.
 */
package dtv.pos.warranty.info;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.warranty.WarrantyHistoricalAddHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.ui.context.Context;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Use operation to prompt for sales line items.
 */
public class PromptLineToCoverFromReceiptTransOp extends AbstractListPromptOp {
    /**
     * Computes how much of a line's quantity is still uncovered, taking the current transaction
     * into account.
     */
    @Inject
    private WarrantyHistoricalAddHelper _whah;

    /**
     * Holds the original transactions already loaded in this session; they are searched before any
     * local lookup.
     */
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Constructor
     */
    public PromptLineToCoverFromReceiptTransOp() {
    }

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_ITEM_FOR_WARRANTY";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // With no event or no data, nothing is stored and the op still completes, so
        // CURRENT_COVERED_LINE_ITEM keeps its earlier value. The cast relies on getPromptList
        // offering only ISaleReturnLineItem objects.
        if (argEvent != null && argEvent.getData() != null) {
            ISaleReturnLineItem selectedItem = (ISaleReturnLineItem)argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM, selectedItem);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // PromptOrigReceiptInfoOp sets this id through setOriginalTransactionInfo once a full
        // receipt id has been entered.
        if (_warrantyMgr.getOrigTransactionId() != null){
            return true;
        }
        return false;
    }

    /**
     * Convert a search result item in the TransactionIdSearchResult output format to the SaleLineItem format.
     *
     * @param argTransactionIdSearchResultItem Object to convert
     * @return SaleLineItem
     */
    protected ISaleReturnLineItem convertToSaleLineItem(TransactionIdSearchResult argTransactionIdSearchResultItem) {

        // Builds a fresh line item with a keyboard entry method, then copies location,
        // workstation, quantity and sequences from the search result so the line points back to
        // the original sale line.
        IItem item = ItemLocator.getLocator().lookupItem(argTransactionIdSearchResultItem.getItemId());
        SaleItemType saleItemType = SaleItemType.forName(argTransactionIdSearchResultItem.getSaleItemType());
        String entryMethod = HardwareType.forUse("KEYBOARD", "KEYBOARD").getName();

        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(item, saleItemType, entryMethod);
        lineItem.setRetailLocationId(argTransactionIdSearchResultItem.getRetailLocationId());
        lineItem.setWorkstationId(argTransactionIdSearchResultItem.getWorkstationId());
        lineItem.setQuantity(argTransactionIdSearchResultItem.getQty());
        lineItem.setTransactionSequence(argTransactionIdSearchResultItem.getTransactionSequence());
        // The line sequence is copied only when present; intValue narrows the Long, so a value
        // beyond the int range wraps.
        Long lineItemSeq = argTransactionIdSearchResultItem.getLineItemSeq();
        if (lineItemSeq != null) {
            lineItem.setRetailTransactionLineItemSequence(lineItemSeq.intValue());
        }
        return lineItem;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NOTIFY_NO_APPLICABLE_WARRANTIES_IN_TRANS";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IRetailTransaction> trans = _returnMgr.getAllOrigTransaction();
        List<ISaleReturnLineItem> itemListToPrompt = new ArrayList<>();

        PosTransactionId origTransId = _warrantyMgr.getOrigTransactionId();
        // Transactions already in memory are checked first; the local search runs only when that
        // finds nothing.
        IPosTransaction origTrans = TransactionHelper.searchExistingOrigTrans(origTransId, trans);
        if(origTrans == null){
            origTrans = TransactionHelper.searchTransFromLocal(origTransId);
        }
        // A post-voided original yields an empty array, so no line can be picked from it.
        if(origTrans != null && origTrans.getPostVoid()){
            return itemListToPrompt.toArray();
        }

        // The type code of this value is read for every eligible item, so WARRANTY_INFO must be
        // set whenever the eligible list is not empty.
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo) getScopedValue(ValueKeys.WARRANTY_INFO);
        Context context = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
        List<ISaleReturnLineItem> warrantyEligibleItems = _warrantyMgr.getWarrantyEligibleLineItems(origTrans, false, context.getName());
        for(ISaleReturnLineItem weItem : warrantyEligibleItems) {
            IPosTransaction transaction = _transactionScope.getTransaction();
            // The remaining quantity is measured against the transaction in progress. An item with
            // 1 left is offered, while one with 0 or less is dropped.
            BigDecimal quantityEligible = _whah.getQuantityNotCoveredByWarranty(transaction, weItem, warrantyInfo.getTypeCode());
            if(NumberUtils.isGreaterThan(quantityEligible, NumberUtils.ZERO)) {
                itemListToPrompt.add(weItem);
            }

        }


        return itemListToPrompt.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when it holds a single item.
        return true;
    }
}
