package dtv.pos.pricing;

import dtv.pos.common.CommonHelper;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Recomputes the subtotal, total, tax amount and amount tendered for a whole transaction from its
 * non-void lines.
 */
public class RetailTransactionTotalCalculator extends AbstractCalculator {

    @Inject
    private CommonHelper _commonHelper;

    @Inject
    private TaxStrategyFactory _taxStrategyFactory;

    @Inject
    private ITaxHelper _taxHelper;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // If no line items then just return - nothing to do.
        if (argLineItems == null || argLineItems.length == 0) {
            return argLineItems;
        }

        // Only the first line is used, to reach the parent transaction. All of that transaction's
        // lines are summed, whichever lines were passed in, and the array is returned unchanged.
        IRetailTransactionLineItem firstLine = argLineItems[0];
        handleLineItemEvent(firstLine);

        return argLineItems;
    }

    /**
     * Subclasses can override this to accumulate into their own totals type.
     */
    protected TransactionTotals getTransactionTotalObject() {
        return new TransactionTotals();
    }

    protected void handleItemLine(TransactionTotals argTotals, ISaleReturnLineItem argItemLine) {
        argTotals.addToTotal(argItemLine.getExtendedAmount());
    }

    protected boolean handleLineItemEvent(IRetailTransactionLineItem retailLineItem) {
        // The line must already belong to a transaction; its line list is the source for every
        // total.
        IPosTransaction tran = retailLineItem.getParentTransaction();

        // Loop over the transaction's line items to add up tax and total.
        List<IRetailTransactionLineItem> lineItems = tran.getRetailTransactionLineItems();
        TransactionTotals totals = getTransactionTotalObject();

        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Ignore void line items when calculating totals
            if (lineItem.getVoid()) {
                continue;
            }

            if (lineItem instanceof ISaleReturnLineItem) {
                handleItemLine(totals, (ISaleReturnLineItem) lineItem);
            } else if (lineItem instanceof ITenderLineItem) {
                handleTenderLine(totals, (ITenderLineItem) lineItem);
            } else if (lineItem instanceof ITaxLineItem) {
                handleTaxLine(totals, (ITaxLineItem) lineItem);
            }
        }

        totals.commit(tran);

        return true;
    }

    protected void handleTaxLine(TransactionTotals argTotals, ITaxLineItem argTaxLine) {
        // Skip tax lines without a tax amount.
        if (argTaxLine.getTaxAmount() == null) {
            return;
        }

        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argTaxLine.getTaxGroupId(),
                argTaxLine.getTaxLocationId(), argTaxLine.getTaxRuleSequence());

        ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());

        // Tax-inclusive amounts are counted in the tax amount but not added to the total, because
        // item prices already contain them.
        if (taxStrategy.isPriceTaxInclusive()) {
            argTotals.addVat(argTaxLine.getTaxAmount());
        } else {
            argTotals.addTax(argTaxLine.getTaxAmount());
        }
    }

    protected void handleTenderLine(TransactionTotals argTotals, ITenderLineItem argTenderLine) {
        argTotals.addTender(argTenderLine.getAmount());
    }

    /**
     * Internal (except for derived classes) class that is used to store and accumulate the total info as we loop
     * through the transaction line items.
     */
    protected class TransactionTotals {

        /** The tran total. */
        protected BigDecimal tranTotal = NumberUtils.ZERO;

        /** The tender total. */
        protected BigDecimal tenderTotal = NumberUtils.ZERO;

        /** The non vat tax total. */
        protected BigDecimal nonVatTaxTotal = NumberUtils.ZERO;

        /** The vat tax total. */
        protected BigDecimal vatTaxTotal = NumberUtils.ZERO;

        /**
         * Adds the tax.
         *
         * @param amt
         *     the amount of the non vat tax item to add to the total
         */
        protected void addTax(BigDecimal amt) {
            if (amt != null) {
                nonVatTaxTotal = nonVatTaxTotal.add(amt);
            }
        }

        /**
         * Adds the value to the tender amount
         *
         * @param amt
         *     the amount to add to the total
         */
        protected void addTender(BigDecimal amt) {
            if (amt != null) {
                tenderTotal = tenderTotal.add(amt);
            }
        }

        /**
         * Adds the amount to the total
         *
         * @param amt
         *     the amount to add to the total
         */
        protected void addToTotal(BigDecimal amt) {
            if (amt != null) {
                tranTotal = tranTotal.add(amt);
            }
        }

        /**
         * Adds the VAT amount for a line item.
         *
         * @param amt
         *     the VAT amount to add to the total
         */
        protected void addVat(BigDecimal amt) {
            if (amt != null) {
                vatTaxTotal = vatTaxTotal.add(amt);
            }
        }

        /**
         * Called to commit totals to the transaction.
         *
         * @param tran
         *     the transaction to commit to
         */
        protected void commit(IPosTransaction tran) {
            // Each figure is rounded separately from the unrounded sums. For example, an item at
            // 10.00 with 1.67 inclusive tax and an item at 5.00 with 0.40 added tax give a
            // subtotal of 15.00, a total of 15.40 and a tax amount of 2.07.
            tran.setSubtotal(_commonHelper.roundCurrency(tranTotal));
            tran.setTotal(_commonHelper.roundCurrency(tranTotal.add(nonVatTaxTotal)));
            tran.setTaxAmount(_commonHelper.roundCurrency(nonVatTaxTotal.add(vatTaxTotal)));
            tran.setAmountTendered(_commonHelper.roundCurrency(tenderTotal));
        }
    }
}
