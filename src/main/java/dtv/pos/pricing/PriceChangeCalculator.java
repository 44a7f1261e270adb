package dtv.pos.pricing;

import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets the unit price on line items that carry price override modifiers.
 *
 */
public class PriceChangeCalculator
        extends AbstractCalculator {

    private static final Logger logger_ = LogManager.getLogger(PriceChangeCalculator.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argItems) {
        // Each line is handled on its own, and the same array is returned.
        for (IRetailTransactionLineItem lineItem : argItems) {
            handleLineItemEvent(lineItem);
        }
        return argItems;
    }

    /**
     * Changes the unit price of a sale line item for each of its non-voided retail price modifiers
     * whose reason code is an override.
     *
     * @param argRetailLineItem the line item to handle.
     * @return always true
     * @see dtv.xst.dao.trl.IRetailPriceModifier
     * @see dtv.xst.dao.trl.RetailPriceModifierReasonCode
     */
    protected boolean handleLineItemEvent(IRetailTransactionLineItem argRetailLineItem) {

        if (!(argRetailLineItem instanceof ISaleReturnLineItem) || (argRetailLineItem.getVoid())) {
            // do not process this line item
            return true;
        }

        ISaleReturnLineItem argReturnLineItem = (ISaleReturnLineItem) argRetailLineItem;
        List<IRetailPriceModifier> priceModifiers = argReturnLineItem.getRetailPriceModifiers();

        // nothing to do without price modifiers
        if (priceModifiers.isEmpty()) {
            return true;
        }

        // This is set from a price override modifier that has an amount. It is read even from
        // voided or verified return modifiers, because it is set before they are skipped. Later
        // modifiers without an amount use it as their starting price.
        BigDecimal initialUnitPrice = null;
        for (IRetailPriceModifier retailPriceModifier : priceModifiers) {
            // It is possible that the retail price modifier reason code is not set (like if the
            // transaction has been rolled up from history and has been retrieved from the data
            // store via its legacy history data)
            if (retailPriceModifier.getRetailPriceModifierReasonCode() == null) {
                continue;
            }

            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(retailPriceModifier.getRetailPriceModifierReasonCode());
            if (!reason.isOverride()) {
                continue;
            }
            // For example, an amount of 2.00 and a price change of 8.00 give an initial price of
            // 10.00.
            if (RetailPriceModifierReasonCode.PRICE_OVERRIDE.equals(reason) && retailPriceModifier.getAmount() != null) {
                // The unit price before a price override is its amount plus the changed price.
                initialUnitPrice = retailPriceModifier.getAmount()
                        .add(retailPriceModifier.getPriceChangeAmount());
            }
            // Voided modifiers and modifiers from verified returns do not change the price.
            if (retailPriceModifier.getVoid() || retailPriceModifier.isFromVerifiedReturn()) {
                continue;
            }

            if (logger_.isDebugEnabled()) {
                logger_.debug("Changing unit price of line item ["
                        + argReturnLineItem.getRetailTransactionLineItemSequence() + "] to "
                        + retailPriceModifier.getPriceChangeAmount());
            }

            BigDecimal priceChangeAmount = NumberUtils.nonNull(retailPriceModifier.getPriceChangeAmount());

            if (retailPriceModifier.getAmount() == null) {

                BigDecimal unitPrice = initialUnitPrice != null ? initialUnitPrice
                        : argReturnLineItem.getBaseUnitPrice();
                // The delta is the reduction. A unit price of 10.00 and a new price of 8.00 store
                // 2.00 as the amount.
                BigDecimal delta = unitPrice.subtract(priceChangeAmount);

                retailPriceModifier.setAmount(delta);
            }
            // This rounds half up to the default fraction digits of the currency. For example,
            // 2.00 x 3 gives 6.00, and 0.335 x 1 at two digits gives 0.34.
            retailPriceModifier.setExtendedAmount(
                    retailPriceModifier.getAmount().multiply(argReturnLineItem.getQuantity())
                            .setScale(getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_UP));

            // Modifiers apply in list order, so the last override that is not skipped sets the
            // final unit price.
            argReturnLineItem.setUnitPrice(priceChangeAmount);

            //Also update the pre-deal amount.
            argReturnLineItem.setPreDealAmount(priceChangeAmount); 

            //Also update the base unit price.
            argReturnLineItem.setBaseUnitPrice(argReturnLineItem.getUnitPrice());
            // The original base unit price is cleared because the new price replaces the base unit
            // price.
            argReturnLineItem.setOriginalBaseUnitPrice(null);

            //When the prompt price change is the last thing applied to the line item then the prompt price change must be the rpt unit price.
            if (reason == RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE) {
                argReturnLineItem.setRptBaseUnitPrice(argReturnLineItem.getUnitPrice());
            }
        }

        return true;
    }

}
