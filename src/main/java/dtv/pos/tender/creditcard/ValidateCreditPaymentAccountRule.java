/*
 * Rejects a credit or debit tender whose account number matches the serial number of a
 * credit-payment item already sold on the current retail sale. It looks up the non-physical items
 * of the credit-payment type and takes the first result. It then scans the sale/return lines for
 * one that carries that item id, compared ignoring case, and the tender's account number, compared
 * exactly. The first match fails validation; otherwise the rule passes.
 */
package dtv.pos.tender.creditcard;

import dtv.data2.access.IQueryResult;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * If a credit payment item has been sold for a given account, that same account cannot be used as
 * the credit tender paying for it. This validation rule only considers credit tenders.
 */
@SuppressWarnings("serial")
public class ValidateCreditPaymentAccountRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        // Expects a retail-sale transaction in scope; the cast is not checked.
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ITenderLineItem tenderLine = this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        // The current tender line is treated as a credit/debit line so that its account number can
        // be read.
        ICreditDebitTenderLineItem creditLine = (ICreditDebitTenderLineItem)tenderLine;
        String acctNumber = creditLine.getAccountNumber();
        List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        IQueryResult[] items = ItemLocator.getLocator().getNonPhysicalItemSearchResultsForType(
            NonPhysicalItemType.CREDIT_PAYMENT);
        // With no credit-payment item found, there is nothing to compare against and the rule
        // passes.
        if ((items != null) && (items.length >= 1)) {
            IItem item = (IItem)items[0];
            if (lineItems != null) {
                for (ISaleReturnLineItem saleLineItem : lineItems) {
                    // Lines with no item are skipped; the serial number is compared with equals,
                    // so case matters here, unlike for the item id.
                    if (saleLineItem.getItem() != null &&
                        saleLineItem.getItem().getItemId().equalsIgnoreCase(item.getItemId()) &&
                        saleLineItem.getSerialNumber().equals(acctNumber)) {
                        return SimpleValidationResult.getFailed("_validateCreditPaymentNTenderNotTheSame");
                    }
                }
            }
        }

        return SimpleValidationResult.getPassed();
    }

}
