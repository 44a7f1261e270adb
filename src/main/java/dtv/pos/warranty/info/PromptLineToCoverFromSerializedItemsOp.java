/*
 * Offers sale lines found by item serial number when the customer has no original receipt id and
 * no card number. The transaction ids for the serial in the warranty manager are searched, and
 * each result is rebuilt as a line item through the inherited convertToSaleLineItem. A line is
 * kept only if the warranty manager calls it eligible and part of its quantity is still uncovered
 * for the WARRANTY_INFO type. Selection handling comes from the parent, so the choice lands in
 * CURRENT_COVERED_LINE_ITEM. The serial number also fills the prompt text.
 */
package dtv.pos.warranty.info;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.warranty.WarrantyHistoricalAddHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Use operation to prompt for sales line items.
 */
public class PromptLineToCoverFromSerializedItemsOp extends PromptLineToCoverFromReceiptTransOp {

    /**
     * These are separate injections because the parent's fields of the same kind are private.
     */
    @Inject
    private WarrantyHistoricalAddHelper whah;

    @Inject
    private WarrantyManager warrantyMgr;

    /**
     * Constructor
     */
    public PromptLineToCoverFromSerializedItemsOp() {
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        String creditCardNum = warrantyMgr.getCreditCardNumber();
        String serialNum = warrantyMgr.getSerialNumber();
        // Requires the parent's condition to be false, so this op and the receipt-based one never
        // both apply. Beyond that it needs an empty card number and a non-empty serial.
        return !super.isOperationApplicable() && StringUtils.isEmpty(creditCardNum) && !StringUtils.isEmpty(serialNum);
    }


    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SALE_ITEM_FOUND_WITH_SERIAL_NUMBER_IN_WARRANTY";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        String serialNumber = warrantyMgr.getSerialNumber();
        // The serial is passed as a literal, so it appears untranslated in the prompt.
        return new IFormattable[] { _formattables.getLiteral(serialNumber) };
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISaleReturnLineItem> eligibleLineItems = new ArrayList<>();
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo) getScopedValue(ValueKeys.WARRANTY_INFO);
        // Each search result becomes one candidate line. Eligibility is checked before the
        // quantity lookup, so ineligible lines never reach the helper.
        List<TransactionIdSearchResult> results = TransactionHelper.searchTransIdFromItemSerial(warrantyMgr.getSerialNumber());
        for (TransactionIdSearchResult result : results) {
            ISaleReturnLineItem lineItem = convertToSaleLineItem(result);
            if (warrantyMgr.isWarrantyEligible(lineItem)) {
                IPosTransaction transaction = _transactionScope.getTransaction();
                BigDecimal qtyAvailableForWarranties = whah
                        .getQuantityNotCoveredByWarranty(transaction, lineItem, warrantyInfo.getTypeCode());
                // Only a remaining quantity above zero keeps the line, the same rule the parent
                // uses.
                if (NumberUtils.isGreaterThan(qtyAvailableForWarranties, NumberUtils.ZERO)) {
                    eligibleLineItems.add(lineItem);
                }
            }
        }

        return eligibleLineItems.toArray();
    }
}
