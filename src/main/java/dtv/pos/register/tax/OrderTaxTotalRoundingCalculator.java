/*
 * Adjusts one tax line so a transaction's total matches its account credit tenders when the two
 * are off by one cent. It runs only when tax-total rounding at pickup is enabled and the
 * transaction has account credit tenders. It totals the non-void lines of the whole transaction:
 * non-monetary sale/return extended amounts, account credit amounts and tax amounts. When sale
 * plus tax minus credit is exactly plus or minus 0.01, the largest non-void tax line is moved one
 * cent to close the gap. The array passed in is always returned unchanged; only that tax line's
 * amount is changed.
 */
package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.ItemLocator;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * This calculator, if tax total rounding at pickup is enabled, adjusts the largest non-void tax line by a penny when the
 * transaction has account credit tenders and the sale plus tax total differs from the account credit total by exactly
 * one penny.
 */
public class OrderTaxTotalRoundingCalculator extends AbstractCalculator {

    private BigDecimal PENNY = new BigDecimal("0.01");
    private BigDecimal NEG_PENNY = new BigDecimal("-0.01");
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        if (!_sysConfig.isRoundTaxTotalAtPickup()) {
            return argRetailLineItems;
        }

        if (argRetailLineItems == null || argRetailLineItems.length == 0) {
            return argRetailLineItems;
        }

        // The transaction comes from the first line item, so all items passed in are taken to
        // share it.
        IPosTransaction tran = argRetailLineItems[0].getParentTransaction();
        List<IAccountCreditTenderLineItem> accCreditTenderLineItems = tran.getLineItems(IAccountCreditTenderLineItem.class);

        if (accCreditTenderLineItems.isEmpty()) {
            return argRetailLineItems;
        }

        // Totals cover every line of the transaction, not only the items passed in.
        List<IRetailTransactionLineItem> lineItems = tran.getRetailTransactionLineItems();
        BigDecimal saleTotal = BigDecimal.ZERO;
        BigDecimal taxTotal = BigDecimal.ZERO;
        BigDecimal accountCreditTotal = BigDecimal.ZERO;

        for (IRetailTransactionLineItem lineItem : lineItems) {
            if (!lineItem.getVoid()) {
                if (lineItem instanceof ISaleReturnLineItem) {
                    // Items the locator reports as monetary are left out of the sale total.
                    if (!ItemLocator.getLocator().isMonetary(((ISaleReturnLineItem) lineItem).getItem())) {
                        saleTotal = saleTotal.add(((ISaleReturnLineItem) lineItem).getExtendedAmount());
                    }
                } else if (lineItem instanceof IAccountCreditTenderLineItem) {
                    accountCreditTotal = accountCreditTotal.add(((IAccountCreditTenderLineItem) lineItem).getAmount());
                } else if (lineItem instanceof ITaxLineItem) {
                    taxTotal = taxTotal.add(((ITaxLineItem) lineItem).getTaxAmount());
                }
            }
        }
        // For example, sale 10.00 plus tax 0.83 minus credit 10.84 gives -0.01.
        BigDecimal difference = saleTotal.add(taxTotal).subtract(accountCreditTotal);

        // Any other difference, such as 0.00 or 0.02, leaves the tax untouched.
        if (NumberUtils.equivalent(difference, PENNY) || NumberUtils.equivalent(difference, NEG_PENNY)) {
            ITaxLineItem maxAmountTaxLineItem = getMaxAmountTaxLineItem(tran.getLineItems(ITaxLineItem.class));

            // A negative penny means the credit exceeds sale plus tax, so the tax rises; in the
            // example 0.83 becomes 0.84 and the totals match at 10.84.
            if (NumberUtils.equivalent(difference, NEG_PENNY)) {
                BigDecimal pennyDiffAmount = maxAmountTaxLineItem.getTaxAmount().add(PENNY);
                maxAmountTaxLineItem.setTaxAmount(pennyDiffAmount);
            }

            // A positive penny lowers the tax by 0.01 instead.
            if (NumberUtils.equivalent(difference, PENNY)) {
                BigDecimal pennyDiffAmount = maxAmountTaxLineItem.getTaxAmount().subtract(PENNY);
                maxAmountTaxLineItem.setTaxAmount(pennyDiffAmount);
            }
        }
        return argRetailLineItems;
    }

    protected ITaxLineItem getMaxAmountTaxLineItem(List<ITaxLineItem> argTaxLineItems) {
        // Void tax lines are filtered out so a voided line is never adjusted. Collections.max
        // needs a non-empty list, so at least one non-void tax line must exist.
        List<ITaxLineItem> nonVoidedTaxLineItem = argTaxLineItems.stream().filter(x -> !x.getVoid()).collect(Collectors.toList());

        ITaxLineItem maxAmountTaxLineItem =
                Collections.max(nonVoidedTaxLineItem, Comparator.comparing(taxline -> taxline.getTaxAmount()));

        return maxAmountTaxLineItem;
    }
}
