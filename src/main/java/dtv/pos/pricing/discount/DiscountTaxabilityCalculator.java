package dtv.pos.pricing.discount;

import dtv.pos.pricing.AbstractCalculator;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * Discounts must be added to taxable amounts at the end of calculation, if post tax discounts
 */
public class DiscountTaxabilityCalculator
    extends AbstractCalculator {

    /**
     * Constructor
     */
    public DiscountTaxabilityCalculator() {
     // Empty constructor.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {

        // Void lines and lines that are not sale/return lines are left as they are. The same array
        // is returned with its lines changed in place.
        for (IRetailTransactionLineItem retailLineItem : argRetailLineItems) {
            if (retailLineItem.getVoid() == false && retailLineItem instanceof ISaleReturnLineItem) {
                this.processLine((ISaleReturnLineItem) retailLineItem);
            }
        }

        return argRetailLineItems;
    }

    /**
     * Process a single line item
     * 
     * @param argLine
     */
    protected void processLine(ISaleReturnLineItem argLine) {
        BigDecimal discountAbsorbedAmount;
        List<IRetailPriceModifier> prcMods = argLine.getRetailPriceModifiers();
        List<ISaleTaxModifier> txMods = argLine.getTaxModifiers();
        BigDecimal discountSum = BigDecimal.ZERO;

        // Sum together all discounts needing special taxability treatment
        for (IRetailPriceModifier prcMod : prcMods) {
            // Voided discounts do not count toward the sum.
            if (prcMod.getVoid()) {
                continue;
            }

            // Sum together the amounts of the post tax discounts
            if ("POST_TAX".equalsIgnoreCase(prcMod.getTaxabilityCode())) {
                // A post-tax discount with no amount is skipped with a warning, so the line's
                // other discounts are still added.
                if (prcMod.getAmount() == null) {
                    LogManager.getLogger(DiscountTaxabilityCalculator.class).warn("unable to add discount amount back in");
                } else {
                    discountSum = discountSum.add(prcMod.getAmount());
                }
            }
        }

        // Add the summed discount amount to each non-exempt tax's taxable amount
        for (ISaleTaxModifier txMod : txMods) {
            if (txMod.getVoid()) {
                continue;
            }

            // Taxes with an exemption id keep their taxable amount. Each non-exempt tax gets the
            // whole sum, not a share. For example, post-tax discounts of 2 and 3 add 5 to every
            // non-exempt tax.
            if (StringUtils.isEmpty(txMod.getTaxExemptionId())) {
                discountAbsorbedAmount = discountSum;
                txMod.setTaxableAmount(txMod.getTaxableAmount().add(discountAbsorbedAmount));
            }
        }
    }
}
