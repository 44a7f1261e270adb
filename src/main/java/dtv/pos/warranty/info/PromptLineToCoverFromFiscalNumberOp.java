/*
 * Lists lines from transactions found by the fiscal number held by the warranty manager that can
 * still take a warranty of the scoped type, and shows the fiscal number as the prompt argument. It
 * applies only when the inherited check fails, no card or serial number is set, and a fiscal
 * number is set, so card and serial searches take precedence.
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
 *
 * prompts to select the item(s) to cover from a fiscal number search
 */
public class PromptLineToCoverFromFiscalNumberOp
        extends PromptLineToCoverFromReceiptTransOp {
    @Inject private WarrantyHistoricalAddHelper _whah;
    @Inject private WarrantyManager _warrantyMgr;

    @Override
    public boolean isOperationApplicable() {
        String creditCardNum = _warrantyMgr.getCreditCardNumber();
        String serialNum = _warrantyMgr.getSerialNumber();
        String fiscalNumber = _warrantyMgr.getFiscalNumber();
        // For example, with both a fiscal number and a serial number set, this returns false.
        return !super.isOperationApplicable() &&
                StringUtils.isEmpty(creditCardNum) &&
                StringUtils.isEmpty(serialNum) &&
                !StringUtils.isEmpty(fiscalNumber);
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TRANSACTION_FOUND_WITH_FISCAL_NUMBER_WARRANTY";
    }

    /**
     * uses the fiscal number as the prompt argument
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        String fiscalNumber = _warrantyMgr.getFiscalNumber();
        return new IFormattable[]{_formattables.getLiteral(fiscalNumber)};
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISaleReturnLineItem> eligibleLineItems = new ArrayList<ISaleReturnLineItem>();

        WarrantyItemInfo
            warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);

        // Each search result is converted with the inherited converter before the eligibility and
        // coverage checks.
        List<TransactionIdSearchResult> results = TransactionHelper
                        .searchTransIdFromFiscalNumber(_warrantyMgr.getFiscalNumber());

        for (TransactionIdSearchResult result : results) {
            ISaleReturnLineItem lineItem = convertToSaleLineItem(result);
            if (_warrantyMgr.isWarrantyEligible(lineItem)) {
                IPosTransaction transaction = _transactionScope.getTransaction();
                BigDecimal qtyAvailableForWarranties =
                        _whah.getQuantityNotCoveredByWarranty(transaction, lineItem,
                                warrantyInfo.getTypeCode());
                // A result of zero drops the line; unlike the card and history searches, results
                // are not first filtered on a warrantied flag.
                if (NumberUtils.isGreaterThan(qtyAvailableForWarranties, NumberUtils.ZERO)) {
                    eligibleLineItems.add(lineItem);
                }
            }
        }
        return eligibleLineItems.toArray();
    }
}
