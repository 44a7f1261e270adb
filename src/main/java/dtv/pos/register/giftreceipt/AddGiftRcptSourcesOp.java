/*
 * Moves the gift receipts prepared in the scoped gift-receipt-sources value into the transaction's
 * list of receipt sources, and records the extra print. handleOpExec first bumps and persists the
 * gift receipt count of each non-voided line in those receipts. It then appends the receipt list
 * to the current receipt sources, seeding that list with the transaction itself when none exists
 * yet. The ReplaceExistingReceipts parameter, set through setParameter, clears the sources first.
 * The show-price setting can preset the show-price flag. isOperationApplicable keeps the op from
 * running without a non-empty sources list.
 */
package dtv.pos.register.giftreceipt;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This op instructs the transfer of {@code GiftReceiptPrintItemDataModel} from scoped values to
 * the transaction scoped values for use in printing
 *  
 */
@SuppressWarnings("nls")
public class AddGiftRcptSourcesOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(AddGiftRcptSourcesOp.class);
    
    public static final String ALWAYS = "ALWAYS";
    public static final String NEVER = "NEVER";

    /**
     * Update query run once per counted line, using the parameter names built in
     * incrementPrintCount.
     */
    private static final IQueryKey<Object[]> REPRINIT_GIFT_RCPT_UPDATE_LINE_ITEM = 
      new QueryKey("|REPL|REPRINIT_GIFT_RCPT_UPDATE_LINE_ITEM", Object[].class);

    /**
     * False unless the ReplaceExistingReceipts parameter sets it.
     */
    private boolean replaceExistingReceipts_ = false;

    @Inject
    private SysConfigAccessor _sysConfig;

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list = 
            (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>) getScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES);

        incrementPrintCount(list);

        List<IReceiptSource> source = (List<IReceiptSource>) _transactionScope
                .getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);

        // With no sources yet, the list starts with the transaction, so both the transaction and
        // the gift receipts become sources, e.g. [transaction, giftList].
        if (source == null) {
            source = new ArrayList<IReceiptSource>();
            source.add(_transactionScope.getTransaction());
        }

        // Clearing happens after seeding, so with replacement on, the transaction entry is dropped
        // too and the gift list ends up as the only source.
        if (replaceExistingReceipts_) {
            source.clear();
        }

        source.add(list);
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, source);

        // Only ALWAYS or NEVER presets the scoped show-price flag; any other value leaves the flag
        // as it was.
        if (ALWAYS.equals(_sysConfig.getPromptForShowPriceInClear())) {
            setScopedValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT, true);
        }
        else if (NEVER.equals(_sysConfig.getPromptForShowPriceInClear())) {
            setScopedValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT, false);
        }

        setOpState(null);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        Collection<?> list = (Collection<?>) getScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES);
        return list != null && !list.isEmpty();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ReplaceExistingReceipts".equalsIgnoreCase(argName)) {
            replaceExistingReceipts_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the replaceExistingReceipts_.
     * 
     * @return the replaceExistingReceipts_
     */
    protected final boolean getReplaceExistingReceipts() {
        return replaceExistingReceipts_;
    }

    /**
     * Increments the gift receipt count of each applicable line item once and persists the new
     * count.
     * 
     * @param argList
     */

    protected void incrementPrintCount(GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> argList) {
        // Sequences already counted in this call are tracked, so a line that appears in several
        // receipts, as it does after splitting by quantity, is incremented only once.
        ArrayList<Integer> printedLines = new ArrayList<Integer>();
        for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> list : argList) {
            for (GiftReceiptPrintItemDataModel model : list) {
                ISaleReturnLineItem lineItem = model.getItem();
                if (isReceiptApplicableForLineItem(lineItem)
                        && !printedLines.contains(lineItem
                                .getRetailTransactionLineItemSequence())) {
                    printedLines.add(lineItem.getRetailTransactionLineItemSequence());
                    // The new count is one more than the stored count but never below 1; for
                    // example, 0 becomes 1, 2 becomes 3, and -4 becomes 1.
                    int count = Math.max(1, 1 + lineItem.getGiftReceiptCount());
                    lineItem.setGiftReceiptCount(count);

                    Map<String, Object> param = new HashMap<String, Object>();

                    param.put("argRcptCount", count);
                    param.put("argOrganizationId", lineItem.getOrganizationId());
                    param.put("argRetailLocationId", lineItem.getRetailLocationId());
                    param.put("argBusinessDate", lineItem.getBusinessDate());
                    param.put("argWorkStationId", lineItem.getWorkstationId());
                    param.put("argTransSeq", lineItem.getTransactionSequence());
                    param.put("argRetailTransLineItemSeq",
                            lineItem.getRetailTransactionLineItemSequence());

                    // The in-memory count stays updated even when the update touches no row; that
                    // case is only logged.
                    if (1 > DataFactory.executeQuery(REPRINIT_GIFT_RCPT_UPDATE_LINE_ITEM, param)) {
                        logger_.warn("Unable to update gift receipt count.");
                    }

                }
            }
        }
    }

    /**
     * Voided lines are not counted, and subclasses can override this test.
     */
    protected boolean isReceiptApplicableForLineItem(ISaleReturnLineItem argLineItem) {
    	return !argLineItem.getVoid();
    }
}
