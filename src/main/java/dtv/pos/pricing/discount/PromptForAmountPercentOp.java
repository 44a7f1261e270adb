/*
 * Gets the value a discount needs, choosing the prompt and handling from the current discount's
 * calculation method. Percent and amount discounts take their configured values unless the method
 * says to prompt. Entered values are checked and stored as the entered amount, percent, quantity
 * or item price. New-price methods can ask twice: first for a quantity, then for a total that is
 * divided by it. Competitive-price methods derive the item price from an entered competitor price
 * and record that price on the line.
 */
package dtv.pos.pricing.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * The <code>PromptForAmountPercentOp</code> determines if the discount being applied is a % or $
 * amount, depending on which the correct prompt is displayed.
 * <p>
 * Additionally, if the ALWAYS prompt is being used rather than AMOUNT or PERCENT, then handleOpExec
 * will ignore the discount percent/amount values configured on the discount, and simply prompt the user.
 * Thus this op is used to service a wide variety of discount modes.
 * 
 * @see dtv.pos.pricing.discount.type.DiscountCalculationMethod
 */
public class PromptForAmountPercentOp extends AbstractPromptOp {

    private static final Logger _logger = LogManager.getLogger(PromptForAmountPercentOp.class);
    @Inject
    private CommonHelper _commonHelper;

    @Override
    public String getDefaultPromptKey() {

        // Set by an earlier pass through handlePromptEvent; zero or null means the quantity has
        // not yet been asked for.
        BigDecimal newPriceQuantity =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_DISCOUNT_QUANTITY);
        DiscountCalculationMethod calcMethod = getCalcMethod();

        // Order matters: percent and amount come first, then a pending quantity, then competitive
        // price, and new price is the fallback.
        if (calcMethod.isPercentageBased()) {
            return "DISCOUNT_PERCENT";

        } else if (calcMethod.isDollarAmountBased()) {
            return "DISCOUNT_AMOUNT";

        } else if ((calcMethod.usesQuantityPrompt() && NumberUtils.isZeroOrNull(newPriceQuantity))) {
            return "DISCOUNT_NEW_PRICE_QUANTITY";

        } else if (calcMethod.isCompetitivePriceBased()
                || calcMethod.isCompetitivePriceDiscountAmtBased()) {
            return "ENTER_COMPETITVE_PRICE";

        } else {
            return "DISCOUNT_NEW_PRICE";
        }
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        DiscountCalculationMethod calcMethod = getCalcMethod();

        if (calcMethod.usesPromptAlways()) {

            // since we are always prompting, ignore discount % or $ values
            // configured on the discount, and instead call super which will show prompt

            return super.handleOpExec(argEvent);

        } else if (calcMethod.usesPromptIfNeeded()) {

            // Prompts only on returns; on a sale nothing is stored, and control falls through to
            // the validation check below.
            if (lineItem.getReturn()) {
                // on a return, call super which will show prompt
                return super.handleOpExec(argEvent);
            }

        } else if (calcMethod.isDollarAmountBased()) {
            // The configured amount is used without prompting.
            setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, discount.getAmount());
        } else if (calcMethod.isPercentageBased()) {
            setScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT, discount.getPercent());
        } else {
            if (_logger.isDebugEnabled()) {
                _logger.debug("doing nothing for calcMethod =" + calcMethod);
            }
            // Any other method completes without prompting and without storing a value.
            return HELPER.completeResponse();
        }

        // On first entry (no op state) only validation runs: a complete result ends the op, and
        // any other response, such as an error prompt, is returned as is.
        if (getOpState() == null) {
            IOpResponse response = runValidationCheck(argEvent, getErrorPromptKey());
            if (response.getOpStatus().isComplete()) {
                return HELPER.completeResponse();
            }
            return response;
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal enteredValue = getBigDecimal(argEvent);
        BigDecimal newPriceQuantity =
                (BigDecimal) getScopedValue(ValueKeys.ENTERED_DISCOUNT_QUANTITY);
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        IDiscountLineItem discountLineItem =
                (IDiscountLineItem) getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);

        // An empty entry resets the op state and shows an error prompt instead of storing
        // anything.
        if (enteredValue == null) {
            setOpState(null);
            return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] {_formattables
                    .getTranslatable("_discountNoValueEntered")});
        }

        DiscountCalculationMethod calcMethod = getCalcMethod();

        if (calcMethod.isDollarAmountBased()) {
            setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, enteredValue);

        } else if (calcMethod.isPercentageBased()) {

            // Percent is a fraction: 0.15 is accepted as fifteen percent, 1 is the largest value
            // allowed, 1.5 is rejected as too large, and zero or a negative value is rejected.
            if (enteredValue.compareTo(NumberUtils.ONE) > 0) {
                setOpState(null);
                return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] {_formattables
                        .getTranslatable("_percentDiscountTooLarge")});

            } else if (NumberUtils.isNonPositive(enteredValue)) {
                setOpState(null);
                return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] {_formattables
                        .getTranslatable("_valueMustBeGreaterThanZero")});
            }

            setScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT, enteredValue);

        } else if ((calcMethod.usesQuantityPrompt() && NumberUtils.isZeroOrNull(newPriceQuantity))) {

            // First of two entries: the quantity is stored and the op prompts again.
            // getDefaultPromptKey now sees a non-zero quantity and returns the competitive or
            // new-price key.
            setScopedValue(ValueKeys.ENTERED_DISCOUNT_QUANTITY, enteredValue);

            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));

        } else if (calcMethod.isNewPriceBased()) {

            if (lineItem != null && discountLineItem == null
                    && NumberUtils.isPositive(newPriceQuantity)) {

                // Example: at a currency scale of two with half-up rounding, a total of 10.00 for
                // a quantity of 3 gives a unit price of 3.33.
                BigDecimal newPrice = enteredValue.divide(newPriceQuantity,
                        _commonHelper.getCurrencyScale(), _commonHelper.getRoundingMethod());

                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, newPrice);

            } else {

                // Otherwise the entered value is taken as the price itself, as for a discount line
                // or when no positive quantity was entered.
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, enteredValue);
            }

        } else if (calcMethod.isCompetitivePriceBased()) {

            BigDecimal competitivePrice = enteredValue;

            // Example: a competitor price of 50.00 with a percent of 0.10 gives a discount of 5.00
            // and a new price of 45.00; a null percent leaves 50.00.
            BigDecimal discountAmt =
                    discount.getPercent() == null ? NumberUtils.ZERO : competitivePrice
                            .multiply(discount.getPercent());
            BigDecimal newPrice = competitivePrice.subtract(discountAmt);

            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, newPrice);

            // The competitor price is recorded on the sale line if there is one, otherwise on the
            // discount line.
            if (lineItem != null) {
                lineItem.setDecimalProperty("COMPETITOR_PRICE", competitivePrice);
            } else if (discountLineItem != null) {
                discountLineItem.setDecimalProperty("COMPETITOR_PRICE", competitivePrice);
            }

        } else if (calcMethod.isCompetitivePriceDiscountAmtBased()) {

            BigDecimal competitivePrice = enteredValue;

            // Example: a competitor price of 20.00 with an amount of 5.00 gives 15.00; an amount
            // of 25.00 would give -5.00, which is stored as zero below.
            BigDecimal newPrice =
                    discount.getAmount() == null ? competitivePrice : competitivePrice
                            .subtract(discount.getAmount());

            if (!NumberUtils.isNegative(newPrice)) {
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, newPrice);
            } else {
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, BigDecimal.ZERO);
            }

            // Any entered discount amount is cleared, so this method leaves only the item price.
            clearScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT);

            if (lineItem != null) {
                lineItem.setDecimalProperty("COMPETITOR_PRICE", competitivePrice);
            } else if (discountLineItem != null) {
                discountLineItem.setDecimalProperty("COMPETITOR_PRICE", competitivePrice);
            }

        }

        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Returns the enumeration which determines the calculation method for the discount
     * @return DiscountCalculationMethod
     */
    protected DiscountCalculationMethod getCalcMethod() {
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        // Requires CURRENT_DISCOUNT to be set; the result of forName is used without a null check.
        return DiscountCalculationMethod.forName(discount.getCalculationMethodCode());
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        IFormattable[] promptArgs = super.getPromptArgs(argEvent);
        if (lineItem != null) {

            IFormattable itemDesc;
            if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
                itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
            } else {
                itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
            }
            // The single item description replaces whatever arguments the superclass supplied.
            promptArgs = new IFormattable[] {itemDesc};
        }
        return promptArgs;
    }
}
