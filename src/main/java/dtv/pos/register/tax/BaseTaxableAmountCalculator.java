package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Base item tax calculator.
 *
 * 
 */
public class BaseTaxableAmountCalculator
extends AbstractCalculator {
    private static final Logger logger_ = LogManager.getLogger(BaseTaxableAmountCalculator.class);
    @Inject private ITaxHelper _taxHelper;
    @Inject private TaxStrategyFactory _taxStrategyFactory;
    @Inject private ReturnManager _returnMgr;


    /**
     * Handle line item events.
     *
     * @param argLineItems
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // Each line is updated in place, and the same array is returned.
        for (IRetailTransactionLineItem argLineItem : argLineItems) {
            handleLineItemEvent(argLineItem);
        }
        return argLineItems;
    }

    /**
     * Get the original transaction of the return line from the return manager's original transactions, matched by
     * the line's original transaction id.
     *
     * @param argLine
     */
    protected IRetailTransaction getOriginalRetailTransaction(ISaleReturnLineItem argLine) {
        PosTransactionId origTranId = argLine.getOriginalTransactionObjectId();
        if (origTranId != null) {
            List<IRetailTransaction> origTransList = _returnMgr.getAllOrigTransaction();
            if (origTransList != null) {
                for (IRetailTransaction origTran : origTransList) {
                    // Original transactions are matched by object id, which is assumed to be a
                    // PosTransactionId.
                    if (((PosTransactionId) origTran.getObjectId()).equals(origTranId)) {
                        return origTran;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Get original sales item from the original transaction.
     *
     * @param argLine
     * @param argOrigTrans
     */
    protected ISaleReturnLineItem getOriginalSaleReturnLineItem(ISaleReturnLineItem argLine,
            IRetailTransaction argOrigTrans) {
        if (argOrigTrans == null || argLine == null) {
            return null;
        }

        List<ISaleReturnLineItem> origItems = argOrigTrans.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem item : origItems) {
            // The original line must match on organization, business date, line sequence, retail
            // location, transaction sequence and workstation.
            if (item.getOrganizationId() == argLine.getOrganizationId()
                    && argLine.getOriginalBusinessDate().compareTo(item.getBusinessDate()) == 0
                    && argLine.getOriginalLineItemSequence() == item.getLineItemSequence()
                    && argLine.getOriginalRetailLocationId() == item.getRetailLocationId()
                    && argLine.getOriginalTransactionSequence() == item.getTransactionSequence()
                    && argLine.getOriginalWorkstationId() == item.getWorkstationId()) {
                return item;
            }
        }

        return null;

    }

    /**
     * Get taxable amount for line item. Retrieves default extended amount or customer account extended price if
     * getForceZeroExtendedAmt set to true. For a return line item without price changes, will attempt to use the
     * proportionate reversal amount if:
     *
     * (1) The proportionate display of deal amounts is enabled for ALL transaction types OR (2) proportionate
     * display of deal amounts on returns is disabled.
     */
    protected BigDecimal getTaxableAmount(ISaleReturnLineItem argLine, Currency argCurrency) {
        BigDecimal extendedAmount = argLine.getExtendedAmount();
        // Reversal pricing applies only to return lines without live price changes, and only under
        // either deal-display setting.
        if (isReturnLineItemWithNoPriceOverrides(argLine)
        // Line item doesn't have price changes on the receipt, so potential proportional deal amount.
                && (ConfigurationMgr.getDisplayProportionDealAmt() // Allow proportionate deal amounts for all trxs.
                || !ConfigurationMgr.getDisplayProportionDealAmtOnReturn()) /* Retail Pricing Strategy based reversal */) {
            IRetailTransaction currOrigTrans = getOriginalRetailTransaction(argLine);
            ISaleReturnLineItem origLine = (currOrigTrans != null) ? getOriginalSaleReturnLineItem(argLine, currOrigTrans)
                    : null;
            if (origLine != null) {
                // Per-unit original amount, negated, times the returned quantity. An original
                // 30.00 over 3 units with quantity 2 gives -20.000000, then -20.00 at currency
                // scale.
                BigDecimal origExtendedAmount = origLine.getExtendedAmount().negate()
                        .divide(origLine.getQuantity(), 6, RoundingMode.HALF_UP).multiply(argLine.getQuantity());
                origExtendedAmount = origExtendedAmount.setScale(argCurrency
                        .getDefaultFractionDigits(), RoundingMode.HALF_UP);

                // Order lines are not compared.
                if (!SaleItemType.ORDER.getName().equalsIgnoreCase(origLine.getSaleReturnLineItemTypeCode())
                        && extendedAmount.compareTo(origExtendedAmount) != 0) {
                    extendedAmount = origExtendedAmount;
                }
            }
        }

        // With a forced zero extended amount, the customer account price is used when present. If
        // the account modifier exists but has no price, the amount is left as is.
        if (argLine.getForceZeroExtendedAmt()) {
            ICustomerItemAccountModifier custAcctMod = argLine.getCustomerAccountModifier();
            if (custAcctMod != null) {
                if (custAcctMod.getItemAccountExtendedPrice() != null) {
                    extendedAmount = custAcctMod.getItemAccountExtendedPrice();
                }
            }
            else {
                // unitPrice will be zero'ed out
                extendedAmount = argLine.getUnitPrice().multiply(argLine.getQuantity());
                extendedAmount = extendedAmount.setScale(argCurrency.getDefaultFractionDigits(), RoundingMode.HALF_UP);
            }
        }

        return extendedAmount;
    }

    /**
     * Handle line item events. Set taxable amount for tax modifiers to item's taxable amount. If tax modifier is tax
     * exempt, its taxable amount is zeroed and, unless the price is tax inclusive, the tax exempt amount is set to the
     * item's taxable amount.
     *
     * @param argRetailLineItem
     */
    protected void handleLineItemEvent(IRetailTransactionLineItem argRetailLineItem) {
        if (logger_.isDebugEnabled()) {
            // At debug level a stack trace is logged, to show what triggered the recalculation.
            logger_.debug("item tax:handleLineItemEvent retailLineItem=[" + argRetailLineItem + "]",
                    new Throwable("STACK TRACE"));
        }

        // Voided lines and lines that are not sale/return lines get no taxable amount.
        if (argRetailLineItem.getVoid()) {
            return;
        }

        if (!(argRetailLineItem instanceof ISaleReturnLineItem)) {
            return;
        }

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argRetailLineItem;
        BigDecimal lineExtendedPrice = getTaxableAmount(lineItem, getCurrency());

        for (ISaleTaxModifier mod : lineItem.getTaxModifiers()) {
            // An exempt modifier is taxed on zero. Its exempt amount covers the full line
            // quantity, but is set only when the price is not tax inclusive.
            if (_taxHelper.isSaleTaxModifierTaxExempt(mod)) {
                mod.setTaxableAmount(NumberUtils.ZERO);
                TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(),
                        mod.getTaxLocationId(), mod.getTaxRuleSequence());
                ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode());

                if (!taxStrategy.isPriceTaxInclusive()) {
                    // This variable is the total exempt amount for the full quantity purchased.
                    mod.setTaxExemptAmount(lineExtendedPrice);
                }
            }
            else {
                // Non-exempt modifiers are taxed on the full line amount.
                mod.setTaxableAmount(lineExtendedPrice);
            }
        }
    }

    /**
     * If a line item reversal does not contain any price change modifications on the receipt, the return item is
     * considered to conform to any original deal amount adjustments.
     * 
     * @param argLine
     */
    protected boolean isReturnLineItemWithNoPriceOverrides(ISaleReturnLineItem argLine) {
        // Non-return lines never qualify. A return with no price modifiers qualifies. Any non-void
        // price-change modifier disqualifies it.
        if (!argLine.getReturn()) {
            return false;
        }
        List<IRetailPriceModifier> priceMods = argLine.getRetailPriceModifiers();
        for (IRetailPriceModifier priceMod : priceMods) {
            if (!priceMod.getVoid() && RetailPriceModifierReasonCode.forName(
                    priceMod.getRetailPriceModifierReasonCode()).isPriceChange()) {
                return false;
            }
        }
        return true;
    }

}
