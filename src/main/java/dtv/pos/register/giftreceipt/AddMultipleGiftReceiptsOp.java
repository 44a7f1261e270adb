/*
 * Splits gift receipts into one-item receipts, optionally one per unit of quantity, and adds them
 * to the scoped gift-receipt-sources list. handleOpExec runs in two passes. On the first pass, if
 * the prompt setting is on and more than one applicable item exists, it records POST_PROMPT and
 * shows the prompt. On re-entry with the answer, Yes splits the receipts and any other key keeps
 * them as they are. getReceiptSources picks either the non-grouped receipts or the
 * transaction-scope list, and breakUpReceipts does the splitting.
 */
package dtv.pos.register.giftreceipt;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Collection;

import javax.inject.Inject;

/**
 * This op breaks up a {@code GiftReceiptDataList} into several {@code GiftReceiptDataList}s based on
 * configuration. This is normally done based on the line item quantity and wanting a gift receipt printed per item
 *  
 */
@SuppressWarnings("nls")
public class AddMultipleGiftReceiptsOp extends AbstractGiftRcptOrganizerOp {

    public String getPromptKey() { 
        return "PROMPT_MULTIPLE_GIFT_RECEIPTS";
    }
    /**
     * Marks that the prompt was shown, so the next call reads the answer instead of prompting
     * again.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private SysConfigAccessor _sysConfig;

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list = 
            getReceiptSources();

        boolean printMultipleGiftReceipts = true;

        // When no prompt is needed, control falls through with splitting on. A state other than
        // POST_PROMPT, or an event that is not an action, also leaves splitting on.
        if (state == null || argEvent == null) {
            if (_sysConfig.getPromptForMultipleGiftReceipts() && multipleGiftReceiptsApplicable(list)) {
                setOpState(POST_PROMPT);
                return HELPER.getPromptResponse(getPromptKey());
            }
        } else if (POST_PROMPT.equals(state) && argEvent instanceof IXstAction) {    
            IXstActionKey key = ((IXstAction)argEvent).getActionKey();
            printMultipleGiftReceipts = XstDataActionKey.YES.equals(key);
        }

        if (printMultipleGiftReceipts) {
            Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> receipts = 
                breakUpReceipts(list);

            // The list is cleared and refilled in place; when it came from the transaction scope,
            // the stored gift-receipt list changes with it.
            list.clear();
            list.addAll(receipts);
        }
        
        // Existing sources are appended to rather than replaced, so receipts from an earlier run
        // stay in the scoped list.
        if (getScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES) != null) {
	        ((GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>) 
	        getScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES)).addAll(list);
        }
        else {
        	setScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES, list);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        if (super.isOperationApplicable()) {
            GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list =
                            getReceiptSources();
            // The parent check runs first, so the sources are built only when a transaction
            // exists.
            return !list.isEmpty();
        }

        return false;
    }

    /**
     * This breaks up an input Collection<GiftReceiptDataList> into a new collection of receipts.
     * 
     * @param argList
     * @return
     */
    protected Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> breakUpReceipts(
            GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> argList) {
                
        boolean printRcptPerQty = _sysConfig.getMultipleQuantityPrintsMultipleGiftReceipts();

        IPosTransaction trans = getTransaction();
        Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> results = 
            new GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(trans);

        for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> items : argList) {
            for (GiftReceiptPrintItemDataModel item : items) {
                if (!item.getItem().getVoid()) {
                    // The per-quantity setting decides the count. With it on, the quantity is
                    // truncated to an int, so 3 gives three receipts and 2.5 gives two. With it
                    // off, every item gets one receipt.
                    int numberOfRcpts = printRcptPerQty ? item.getQuantity().intValue() : 1;
                    // A positive quantity below 1, such as 0.5, still gets one receipt, while a
                    // zero or negative quantity gets none.
                    if (numberOfRcpts == 0 && item.getQuantity().signum() > 0) {
                        numberOfRcpts = 1;
                    }
                    for (int i = 0; i < numberOfRcpts; i++) {
                        GiftReceiptDataList<GiftReceiptPrintItemDataModel> receiptList = 
                            new GiftReceiptDataList<GiftReceiptPrintItemDataModel>(trans);
                        GiftReceiptPrintItemDataModel newItem = (GiftReceiptPrintItemDataModel) item.clone();
                        // Only quantities of at least 1 are reset to 1 on the clones; a fractional
                        // 0.5 keeps its own quantity.
                        if (printRcptPerQty && item.getQuantity().compareTo(BigDecimal.ONE) >= 0) {
                            newItem.setQuantity(BigDecimal.ONE);
                        }
                        receiptList.add(newItem);

                        // Every item, even one from a multi-item receipt, ends up in its own
                        // receipt; for example, a receipt of two items with splitting by quantity
                        // off becomes two receipts.
                        results.add(receiptList);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Gets the receipt sources.
     * 
     * @return the receipt sources
     */
    @SuppressWarnings("unchecked")
    protected GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> getReceiptSources() {
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list = 
            new GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(
            getTransaction());

        // Any non-null grouping flag, even false, selects the non-grouped receipts, wrapped as a
        // single receipt. Otherwise the transaction-scope list is used, and a null result leaves
        // an empty list.
        if (getScopedValue(ValueKeys.IS_GROUPING_RECEIPTS) != null) {
            GiftReceiptDataList<GiftReceiptPrintItemDataModel> nonGroupedReceipts = 
                (GiftReceiptDataList<GiftReceiptPrintItemDataModel>) getScopedValue(ValueKeys.NON_GROUPED_GIFT_RECEIPTS);
            if (nonGroupedReceipts != null) {
                list.add(nonGroupedReceipts);
            }
        } else {
            GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> cleanList = 
                getReceiptDataList();
            if (cleanList != null) {
                list = cleanList;
            }
        }

        return list;
    }

    protected boolean isReceiptApplicableForLineItem(ISaleReturnLineItem argLineItem) {
        return !argLineItem.getVoid();
    }
    
    /**
     * Determines if multiple gift receipts apply
     * 
     * @param argList
     * @return true if multiple gift receipts should be considered.
     */
    protected boolean multipleGiftReceiptsApplicable(
            GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> argList) {

        // Counts applicable item models, not units, and stops at two. For example, one line of
        // quantity 3 counts 1 and shows no prompt, while two non-voided lines count 2.
        int count = 0;
        outerloop: for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> list : argList) {
            for (GiftReceiptPrintItemDataModel model : list) {
                ISaleReturnLineItem lineItem = model.getItem();
                if(isReceiptApplicableForLineItem(lineItem)) {
                    if (++count > 1) {
                        break outerloop;
                    }
                }
            }
        }

        return count > 1;
    }
}
