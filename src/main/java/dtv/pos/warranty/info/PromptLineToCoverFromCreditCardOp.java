/*
 * Builds the list of past sale lines, paid with the credit card number held by the warranty
 * manager, that can still take a warranty, for the inherited list prompt. The card number is
 * hashed and passed to the history query; each warrantied result becomes a sale line item, is
 * checked for warranty eligibility, and is kept only if some quantity is not yet covered by a
 * warranty of the scoped type. The op applies only when the inherited check fails and a card
 * number exists.
 */
package dtv.pos.warranty.info;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.ItemLocator;
import dtv.pos.warranty.WarrantyHistoricalAddHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.StringUtils;
import dtv.util.hash.Hasher;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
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
*
* prompts to select the item to cover from the credit card transaction history
*/
public class PromptLineToCoverFromCreditCardOp extends PromptLineToCoverFromReceiptTransOp {
    /**
     * The same named history query as the customer history op, here filtered by a hashed account
     * instead of a party id.
     */
    private static final IQueryKey<CustomerTransHistoryResult> WARRANTY_CUSTOMER_TRANS_HISTORY =
            new QueryKey<>("WARRANTY_CUSTOMER_TRANS_HISTORY", CustomerTransHistoryResult.class);
    private static final Logger LOG = LogManager.getLogger(PromptLineToCoverFromCreditCardOp.class);

    @Inject private WarrantyHistoricalAddHelper _whah;
    @Inject private WarrantyManager _warrantyMgr;

    @Override
    public boolean isOperationApplicable() {
        String creditCardNum = _warrantyMgr.getCreditCardNumber();
        // Negating the inherited check makes this op run only where the parent's own source does
        // not apply; a null or empty card number disables it.
        return !super.isOperationApplicable() && !StringUtils.isEmpty(creditCardNum);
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
        // The commons-lang NumberUtils.toLong returns 0 for a null or non-numeric id, so a bad id
        // does not throw here.
        lineItem.setRetailLocationId(
                NumberUtils.toLong(argCustHistoryItem.getRetailLocationId()));
        lineItem.setWorkstationId(
                NumberUtils.toLong(argCustHistoryItem.getWorkstationId()));
        lineItem.setQuantity(argCustHistoryItem.getQty());
        lineItem.setTransactionSequence(argCustHistoryItem.getTransSeq());
        Long lineItemSeq = argCustHistoryItem.getLineItemSeq();
        // A null line sequence leaves the new line's sequence unset rather than failing.
        if (lineItemSeq != null) {
            lineItem.setRetailTransactionLineItemSequence(lineItemSeq.intValue());
        }
        return lineItem;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "ITEM_NOT_IN_CREDIT_CARD_HISTORY";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISaleReturnLineItem> eligibleLineItems = new ArrayList<ISaleReturnLineItem>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argReturnFlag", false);

            String rawAccountNbr = _warrantyMgr.getCreditCardNumber();

            if (!StringUtils.isEmpty(rawAccountNbr)) {
                // Only the hash of the account number, keyed by the tender account field name,
                // reaches the query; with no card number the parameter is omitted.
                params.put("argHashedAcct",
                        Hasher.hash("CreditDebitTenderLineItem" + ".accountNumber", rawAccountNbr));
            }

            // The scoped warranty info supplies the type code that decides which existing coverage
            // counts toward the uncovered quantity.
            WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(
                    ValueKeys.WARRANTY_INFO);

            List<CustomerTransHistoryResult> historyLineItems = DataFactory.getObjectByQueryNoThrow(
                    WARRANTY_CUSTOMER_TRANS_HISTORY, params);
            for (CustomerTransHistoryResult historyItem : historyLineItems) {
                if (historyItem.getWarrantied()) {
                    ISaleReturnLineItem lineItem = convertToSaleLineItem(historyItem);
                    if (_warrantyMgr.isWarrantyEligible(lineItem)) {
                        IPosTransaction transaction = _transactionScope.getTransaction();
                        BigDecimal qtyAvailableForWarranties =
                                _whah.getQuantityNotCoveredByWarranty(transaction, lineItem,
                                        warrantyInfo.getTypeCode());
                        // A line is listed only when the uncovered quantity is above zero: a
                        // result of 0 drops the line, and 1 keeps it.
                        if (dtv.util.NumberUtils.isGreaterThan(
                                qtyAvailableForWarranties, dtv.util.NumberUtils.ZERO)) {
                            eligibleLineItems.add(lineItem);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception in the block ends the scan, and the items gathered up to that point,
            // possibly none, are still returned.
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return eligibleLineItems.toArray();
    }
}
