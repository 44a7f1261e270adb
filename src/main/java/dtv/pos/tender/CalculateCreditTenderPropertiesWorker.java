package dtv.pos.tender;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker proportionately calculates all credit 'sub-properties' of the
 * {@link ICreditDebitTenderLineItem} target amount relative to the its part of
 * the entire transaction. In other words the worker generates ratios of various
 * transaction line item types and calculates the same proportionate amount on
 * the target as it applies to the entire transaction. The supported credit
 * card 'sub-properties' are:
 * <ul>
 * <li>Discounts</li>
 * <li>Duties</li>
 * <li>Freight</li>
 * <li>Taxes</li>
 * <li>Other user-defined (should be overridden)</li>
 * </ul>
 *
 */
public class CalculateCreditTenderPropertiesWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(CalculateCreditTenderPropertiesWorker.class);
    /**
     * Seventeen significant digits with HALF_UP for the ratio and product. The final precision is
     * applied separately in round().
     */
    protected final MathContext MC = new MathContext(17, RoundingMode.HALF_UP);

    /**
     * Defaults that the setters can replace. They must stay non-null, because
     * isValidNonPhysicalType calls equals on them.
     */
    private String dutyType_ = "DUTY";
    private String freightType_ = "FREIGHT";

    @Inject private TransactionScope _transactionScope;
    @Inject private TenderHelper _tenderHelper;

    /**
     * Setter for the non-physical type code for a duty.
     *
     * @param dutyType The duty non-physical type code
     */
    public void setDutyType(String dutyType) {
        dutyType_ = dutyType;
    }

    /**
     * Setter for the non-physical type code for freight.
     *
     * @param freightType The freight non-physical type code
     */
    public void setFreightType(String freightType) {
        freightType_ = freightType;
    }

    /**
     * Calvulates the amount of any discounts to apply to the transaction.
     *
     * @param argTransaction The transaction
     */
    protected void calculateDiscounts(IRetailTransaction argTransaction) {
        // Each tender line gets its share of the transaction-wide amount. With a line of 40.00, a
        // total of 100.00 and discounts of 10.00, the line gets 4.00.
        BigDecimal discounts = getTotalDiscounts(argTransaction);
        BigDecimal transTotal = getTransactionTotalAmount(argTransaction);
        for (ICreditDebitTenderLineItem line : argTransaction.getLineItems(ICreditDebitTenderLineItem.class)) {
            line.setDiscountAmount(calculateLineAmount(line, discounts, transTotal));
        }
    }

    /**
     * Calcualtes the amount of duties to apply to this credit card tender.
     *
     * @param argTransaction The transaction
     */
    protected void calculateDuty(IRetailTransaction argTransaction) {
        BigDecimal duties = getTotalDuty(argTransaction);
        BigDecimal transTotal = getTransactionTotalAmount(argTransaction);
        for (ICreditDebitTenderLineItem line : argTransaction.getLineItems(ICreditDebitTenderLineItem.class)) {
            line.setDutyAmount(calculateLineAmount(line, duties, transTotal));
        }
    }

    /**
     * Calculates the freight amount to apply to this credit card tender.
     *
     * @param argTransaction The transaction
     */
    protected void calculateFreight(IRetailTransaction argTransaction) {
        BigDecimal freights = getTotalFreight(argTransaction);
        BigDecimal transTotal = getTransactionTotalAmount(argTransaction);
        for (ICreditDebitTenderLineItem line : argTransaction.getLineItems(ICreditDebitTenderLineItem.class)) {
            line.setFreightAmount(calculateLineAmount(line, freights, transTotal));
        }
    }

    /**
     * Calculates the amount to apply to the argLineitem based on the amount of argAmount and the total amount of
     * argTotal.
     *
     * @param argLineItem The credit card line item to update
     * @param argAmount Amount based onthe amount respresented by the entire transaction
     * @param argTotal Total amount of the transaction
     * @return Percentage amount based on the argAmount and argTotal
     */
    protected BigDecimal calculateLineAmount(ICreditDebitTenderLineItem argLineItem, BigDecimal argAmount,
            BigDecimal argTotal) {
        BigDecimal lineAmount;

        // Void lines, lines whose tender does not require a PIN, and a zero total all give zero.
        // The zero check also prevents a division by zero.
        if (!isApplicable(argLineItem) || NumberUtils.isZero(argTotal)) {
            lineAmount = BigDecimal.ZERO;
        }
        else {
            // A null line amount counts as zero. For example, 25.00 / 80.00 = 0.3125, and 0.3125 ×
            // tax of 6.40 = 2.00.
            BigDecimal ratio = NumberUtils.nonNull(argLineItem.getAmount()).divide(argTotal, MC);
            lineAmount = ratio.multiply(argAmount, MC);
        }

        // The zero branch is rounded the same way, so every line gets a value in the same form.
        return round(NumberUtils.nonNull(lineAmount));
    }

    /**
     * Intended for user-defined types of transaction amounts.
     *
     * @param argTransaction The transaction
     */
    protected void calculateOther(IRetailTransaction argTransaction) {
        // To be implemented by a subclass of this worker
    }

    /**
     * Calculates the amount of taxes that apply to this credit card transaction.
     *
     * @param argTransaction The transaction
     */
    protected void calculateTax(IRetailTransaction argTransaction) {
        BigDecimal taxes = getTotalTax(argTransaction);
        BigDecimal transTotal = getTransactionTotalAmount(argTransaction);
        for (ICreditDebitTenderLineItem line : argTransaction.getLineItems(ICreditDebitTenderLineItem.class)) {
            line.setTaxAmount(calculateLineAmount(line, taxes, transTotal));
        }
    }

    /**
     * Gets the type code for the duty non-physical item. Normally this would be "DUTY".
     *
     * @return The non-physical type code for a duty
     */
    protected String getDutyType() {
        return dutyType_;
    }

    /**
     * Gets the type code for the freight non-physical item. Normally this would be "FREIGHT".
     *
     * @return The non-physical type code for freight
     */
    protected String getFreightType() {
        return freightType_;
    }

    /**
     * Calculates the total discounts from the non-void price modifiers of non-void sale lines.
     *
     * @param argTransaction The transaction
     * @return Total discounts
     */
    protected BigDecimal getTotalDiscounts(IRetailTransaction argTransaction) {
        BigDecimal accumulator = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            // Modifiers on void sale lines are ignored even when the modifier itself is not void.
            if (!line.getVoid()) {
                for (IRetailPriceModifier mod : line.getRetailPriceModifiers()) {
                    if (!mod.getVoid() && isPriceModifierValidForDiscount(mod)) {
                        accumulator = NumberUtils.add(accumulator, mod.getExtendedAmount());
                    }
                }
            }
        }
        _logger.debug("Found total discounts: " + accumulator);
        return NumberUtils.nonNull(accumulator);
    }

    /**
     * Calcualtes the total duty amount for this transaction.
     *
     * @param argTransaction The transaction
     * @return The total duty amount
     */
    protected BigDecimal getTotalDuty(IRetailTransaction argTransaction) {
        BigDecimal accumulator = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            // Void lines are excluded inside isValidNonPhysicalType.
            if (isValidNonPhysicalType(line, getDutyType())) {
                accumulator = NumberUtils.add(accumulator, line.getExtendedAmount());
            }
        }
        _logger.debug("Found total duties: " + accumulator);
        return NumberUtils.nonNull(accumulator);
    }

    /**
     * Calculates the total freight amount for this transaction.
     *
     * @param argTransaction The transaction
     * @return Total freight amount
     */
    protected BigDecimal getTotalFreight(IRetailTransaction argTransaction) {
        BigDecimal accumulator = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            if (isValidNonPhysicalType(line, getFreightType())) {
                accumulator = NumberUtils.add(accumulator, line.getExtendedAmount());
            }
        }
        _logger.debug("Found total freight: " + accumulator);
        return NumberUtils.nonNull(accumulator);
    }

    /**
     * Calculates the total tax amount for this transaction.
     *
     * @param argTransaction The transaction
     * @return Total tax amount
     */
    protected BigDecimal getTotalTax(IRetailTransaction argTransaction) {
        // Tax uses the transaction's own tax amount rather than summing lines. A null tax is
        // treated as zero.
        BigDecimal tax = argTransaction.getTaxAmount();
        _logger.debug("Found total tax: " + tax);
        return NumberUtils.nonNull(tax);
    }

    /**
     * Gets the amount that represents the total amount for this transaction.
     *
     * @param argTransaction The transation
     * @return The total amount represented by the transaction
     */
    protected BigDecimal getTransactionTotalAmount(IRetailTransaction argTransaction) {
        // A null transaction total becomes zero, which makes every line's share zero.
        return NumberUtils.nonNull(argTransaction.getTotal());
    }

    /**
     * Indicates whether the given line item is not void and its tender requires a PIN.
     *
     * @param argLineItem Line item to test
     * @return <code>TRUE</code> if the line item is not void and its tender requires a PIN
     */
    protected boolean isApplicable(ICreditDebitTenderLineItem argLineItem) {
        if (!argLineItem.getVoid()) {
            // Only the first TenderOptions entry is read. The tender must be found and must have
            // at least one options entry, or this throws.
            Tender tender = _tenderHelper.getTenderByLine(argLineItem, Long.valueOf(argLineItem.getWorkstationId()), "");
            return ((TenderOptions) tender.getTenderOptions().get(0)).getPinRequired();
        }
        return false;
    }

    /**
     * Determines if the given argMod has any characteristics that differentiate a valid discount from any other type
     * of price modifier. Sub-products should override since this operation is based on user-defined properties.
     *
     * @param argMod The price modifier to check
     * @return <code>TRUE</code> if the argMod is valid for a discount
     */
    protected boolean isPriceModifierValidForDiscount(IRetailPriceModifier argMod) {
        // A modifier counts as a discount only when it has a discount code or a deal id. Modifiers
        // with neither are left out.
        return !(StringUtils.isEmpty(argMod.getDiscountCode()) && StringUtils.isEmpty(argMod.getDealId()));
    }

    /**
     * Determines if the given argLine has a non-physical item type code that matches the given argType.
     *
     * @param argLine The sale return line to check
     * @param argType The non-physical item type code
     * @return <code>TRUE</code> if the sale return line item is of a similar non-physical item type code as the
     * argType
     */
    protected boolean isValidNonPhysicalType(ISaleReturnLineItem argLine, String argType) {
        // A null item type code on the item simply fails to match; it does not throw.
        if (!argLine.getVoid() && argLine.getItem() instanceof INonPhysicalItem &&
                argType.equals(((INonPhysicalItem)argLine.getItem()).getNonPhysicalItemTypeCode())) {
            return true;
        }
        return false;
    }

    /**
     * Performs the worker calculations.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // The transaction is read as a retail sale and cast to IRetailTransaction. Each step
        // writes a different amount field on every credit or debit tender line.
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        _logger.debug("Calculating discounts");
        calculateDiscounts(trans);

        _logger.debug("Calculating duties");
        calculateDuty(trans);

        _logger.debug("Calculating freight");
        calculateFreight(trans);

        _logger.debug("Calculating tax");
        calculateTax(trans);

        // Does nothing here. Subclasses add their own amounts at this point, after tax.
        calculateOther(trans);
    }

    /**
     * Rounds the given argValue.
     *
     * @param argValue Value to round
     * @return the rounded value
     */
    protected BigDecimal round(BigDecimal argValue) {
        // Uses the same rounding mode as MC, so the division and the final rounding agree.
        return NumberUtils.roundTo(argValue, 1, MC.getRoundingMode(), 6);
    }

}
