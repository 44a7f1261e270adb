/*
 * Lists past sale lines of the customer on the current retail sale that can still take a warranty
 * of the scoped type, then stores the chosen line in scope as the current covered line item. The
 * list comes from the history query by party id. Each warrantied result becomes a sale line item
 * carrying location, workstation, quantity, transaction and line sequence, and price. It must then
 * pass the manager's eligibility check and have uncovered quantity above zero.
 */
package dtv.pos.warranty.info;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.warranty.WarrantyHistoricalAddHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompt user for an item to cover from the customer's history.
 * The selected line item is stored as the current covered line item.
 */
public class PromptLineToCoverFromHistoryTransOp extends AbstractListPromptOp {
    /**
     * The same named query as the credit card variant, here keyed by party id.
     */
    private static final IQueryKey<CustomerTransHistoryResult> WARRANTY_CUSTOMER_TRANS_HISTORY =
            new QueryKey<CustomerTransHistoryResult>(
                    "WARRANTY_CUSTOMER_TRANS_HISTORY", CustomerTransHistoryResult.class);
    private static final Logger LOG = LogManager.getLogger(PromptLineToCoverFromHistoryTransOp.class);

    @Inject private WarrantyHistoricalAddHelper _whah;
    @Inject private WarrantyManager _warrantyMgr;

    public String getDefaultPromptKey() {
        return "SELECT_ITEM_FOR_WARRANTY";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A missing event or missing event data leaves the covered line in scope untouched, but
        // the op still completes.
        if (argEvent != null && argEvent.getData() != null) {
            ISaleReturnLineItem selectedItem = (ISaleReturnLineItem)argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM, selectedItem);
        }
        return HELPER.completeResponse();
    }

    /**
     * Converts a results item from the Customer Transaction History into
     *  a Sale Line item
     * @param argCustHistoryItem        The search result to convert
     * @return  The data model sale line item
     */
    protected ISaleReturnLineItem convertToSaleLineItem(CustomerTransHistoryResult argCustHistoryItem) {
        IItem item = ItemLocator.getLocator().lookupItem(argCustHistoryItem.getItemId());

        SaleItemType saleItemType = SaleItemType.forName(argCustHistoryItem.getSaleItemType());

        // The line item is only built for display in a list, so keyboard is used as the entry method.
        String entryMethod = HardwareType.forUse("KEYBOARD", "KEYBOARD").getName();
        ISaleReturnLineItem lineItem = ItemLocator.getLocator().getSaleLineItem(item,
                saleItemType, entryMethod);
        // The commons-lang NumberUtils.toLong returns 0 for a null or non-numeric id instead of
        // throwing.
        lineItem.setRetailLocationId(
                NumberUtils.toLong(argCustHistoryItem.getRetailLocationId()));
        lineItem.setWorkstationId(
                NumberUtils.toLong(argCustHistoryItem.getWorkstationId()));
        lineItem.setQuantity(argCustHistoryItem.getQty());
        lineItem.setTransactionSequence(argCustHistoryItem.getTransSeq());
        // The historical price is set as the extended amount, so the built line carries what was
        // charged.
        lineItem.setExtendedAmount(argCustHistoryItem.getPrice());
        Long lineItemSeq = argCustHistoryItem.getLineItemSeq();
        // Without a line sequence, the new line keeps its default sequence.
        if (lineItemSeq != null) {
            lineItem.setRetailTransactionLineItemSequence(lineItemSeq.intValue());
        }
        return lineItem;
    }

    @Override
    protected boolean showListIfOne() {
        // True keeps the list visible with a single candidate, so the user still confirms it.
        return true;
    }

    protected String getEmptyListPromptKey() {
        return "NOTIFY_NO_APPLICABLE_WARRANTIES_IN_HISTORY";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISaleReturnLineItem> eligibleLineItems = new ArrayList<ISaleReturnLineItem>();
        try {
            // Both the retail sale and its customer party are expected here; if either is missing,
            // the exception is caught below and logged, and an empty array is returned.
            IRetailTransaction trans = (IRetailTransaction)_transactionScope.
                    getTransaction(TransactionType.RETAIL_SALE);
            IParty party = trans.getCustomerParty();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argPartyId", party.getPartyId());
            params.put("argReturnFlag", false);

            List<CustomerTransHistoryResult> historyLineItems =
                    DataFactory.getObjectByQueryNoThrow(
                            WARRANTY_CUSTOMER_TRANS_HISTORY, params);
            WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(
                    ValueKeys.WARRANTY_INFO);
            for (CustomerTransHistoryResult historyItem : historyLineItems) {
                if (historyItem.getWarrantied()) {
                    ISaleReturnLineItem lineItem = convertToSaleLineItem(historyItem);
                    if (_warrantyMgr.isWarrantyEligible(lineItem)) {
                        // The sale itself is the transaction that coverage is measured against; a
                        // line is kept only when the result exceeds zero, so 0 drops it and 1
                        // keeps it.
                        BigDecimal qtyAvailableForWarranties =
                                _whah.getQuantityNotCoveredByWarranty(trans, lineItem,
                                        warrantyInfo.getTypeCode());
                        if (dtv.util.NumberUtils.isGreaterThan(
                                qtyAvailableForWarranties, dtv.util.NumberUtils.ZERO)) {
                            eligibleLineItems.add(lineItem);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the scan, and the items collected so far are still returned.
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return eligibleLineItems.toArray();
    }
}
