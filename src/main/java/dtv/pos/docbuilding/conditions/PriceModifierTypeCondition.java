package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Examines a non-void price-modifier line-item against the type configured in the VALUE parameter (the parameter
 * name is not case sensitive).
 * <ul>
 * <li>XML configuration of type is one of the following string values:
 * <ul>
 * <li>PROMO: returns true if the modifier's promotion id is equal to "PROMO".
 * <li>DEAL: returns true if the modifier's reason code is DEAL and it has a non-zero amount.
 * <li>PRICE_OVERRIDE: returns true if the modifier's reason code is "PRICE_OVERRIDE".
 * <li>ENTITLEMENT: returns true when reason code is "ENTITLEMENT" and it has a non-zero amount.
 * <li>ANY_PERCENT_DISCOUNT: returns true if the discount calculation method is percentage based.
 * <li>PERCENT_AMOUNT: returns true when the calculation method is percentage based and does not use a prompt.
 * <li>PROMPT_PERCENT_DISCOUNT: returns true when the calculation method is percentage based and uses a prompt.
 * <li>ANY_AMOUNT_DISCOUNT: returns true when the calculation method is dollar amount based or new price based.
 * <li>AMOUNT_DISCOUNT: returns true when the calculation method is dollar amount based and does not use a prompt.
 * <li>PROMPT_AMOUNT_DISCOUNT: returns true when the calculation method is dollar amount based and uses a prompt.
 * <li>PROMPT_COMP_PRICE_PERCENT: returns true when the calculation method is competitive price based.
 * <li>PROMPT_COMP_PRICE_AMOUNT: returns true when the calculation method is competitive price discount amount based.
 * </ul>
 * </ul>
 */
public class PriceModifierTypeCondition extends AbstractInvertableCondition {

    /**
     * Logger associated with this class
     */
    private static final Logger logger_ = LogManager.getLogger(PriceModifierTypeCondition.class);

    private static final String PARAM_VALUE = "VALUE";

    private static final String PROMO = "PROMO";
    private static final String DEAL = "DEAL";
    private static final String PRICE_OVERRIDE = "PRICE_OVERRIDE";
    private static final String ANY_PERCENT_DISCOUNT = "ANY_PERCENT_DISCOUNT";
    private static final String PERCENT_AMOUNT = "PERCENT_AMOUNT";
    private static final String PROMPT_PERCENT_DISCOUNT = "PROMPT_PERCENT_DISCOUNT";
    private static final String ANY_AMOUNT_DISCOUNT = "ANY_AMOUNT_DISCOUNT";
    private static final String AMOUNT_DISCOUNT = "AMOUNT_DISCOUNT";
    private static final String PROMPT_AMOUNT_DISCOUNT = "PROMPT_AMOUNT_DISCOUNT";
    private static final String PROMPT_COMP_PRICE_PERCENT = "PROMPT_COMP_PRICE_PERCENT";
    private static final String PROMPT_COMP_PRICE_AMOUNT = "PROMPT_COMP_PRICE_AMOUNT";
    private static final String ENTITLEMENT = "ENTITLEMENT";

    @Inject
    private DiscountHelper _discountHelper;
    /**
     * Null until VALUE is configured. Every type comparison then fails, so the condition is never
     * met.
     */
    private String type_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_VALUE.equalsIgnoreCase(argName)) {
            type_= argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof IRetailPriceModifier)) {
            return false;
        }

        // This only warns. Evaluation continues and ends false, and the warning repeats on every
        // evaluation.
        if (type_ == null) {
            logger_.warn("Condition parameter [" + PARAM_VALUE + "] is not configured at " + getSourceDescription());
        }

        IRetailPriceModifier modifier = (IRetailPriceModifier) argSource;
        // Voided modifiers never match any type.
        if (modifier.getVoid()) {
            return false;
        }

        // A PROMO type whose promotion id differs falls through to the discount checks. None of
        // them accepts PROMO, so it ends false.
        if (PROMO.equalsIgnoreCase(type_) && PROMO.equalsIgnoreCase(modifier.getPromotionId())) {
            return true;
        }

        // DEAL, PRICE_OVERRIDE and ENTITLEMENT are decided from the modifier alone and return
        // without looking up a discount.
        if (DEAL.equalsIgnoreCase(type_)) {
            return handleDeal(modifier);
        }

        if (PRICE_OVERRIDE.equalsIgnoreCase(type_)) {
            return handlePriceOverride(modifier);
        }

        if (ENTITLEMENT.equalsIgnoreCase(type_)) {
            return handleEntitlement(modifier);
        }

        // The remaining types need the discount definition. A modifier with no resolvable discount
        // is not met.
        Discount discount = _discountHelper.getDiscount(modifier);
        if (discount == null) {
            return false;
        }

        DiscountCalculationMethod calcMethod =
                DiscountCalculationMethod.forName(discount.getCalculationMethodCode());

        // Each remaining check needs both the calculation method and a specific configured type
        // and returns only true, so their order changes no result.
        if (calcMethod.isCompetitivePriceBased() && PROMPT_COMP_PRICE_PERCENT.equalsIgnoreCase(type_)) {
            return true;
        }

        if (calcMethod.isCompetitivePriceDiscountAmtBased() && PROMPT_COMP_PRICE_AMOUNT.equalsIgnoreCase(type_)) {
            return true;
        }

        if (calcMethod.isPercentageBased() && ANY_PERCENT_DISCOUNT.equalsIgnoreCase(type_)) {
            return true;
        }

        if (calcMethod.usesAnyPrompt() && calcMethod.isPercentageBased() && PROMPT_PERCENT_DISCOUNT.equalsIgnoreCase(type_)) {
            return true;
        }

        if (!calcMethod.usesAnyPrompt() && calcMethod.isPercentageBased() && PERCENT_AMOUNT.equalsIgnoreCase(type_)) {
            return true;
        }

        // ANY_AMOUNT_DISCOUNT covers dollar-amount and, below, new-price methods. AMOUNT_DISCOUNT
        // and PROMPT_AMOUNT_DISCOUNT split dollar-amount methods by prompt use.
        if (calcMethod.isDollarAmountBased()) {
            if (ANY_AMOUNT_DISCOUNT.equalsIgnoreCase(type_)) {
                return true;
            }

            if (calcMethod.usesAnyPrompt() && PROMPT_AMOUNT_DISCOUNT.equalsIgnoreCase(type_)) {
                return true;
            }
            if (!calcMethod.usesAnyPrompt() && (AMOUNT_DISCOUNT.equalsIgnoreCase(type_))) {
                return true;
            }
        }

        // New-price methods qualify only for ANY_AMOUNT_DISCOUNT.
        if (calcMethod.isNewPriceBased() && ANY_AMOUNT_DISCOUNT.equalsIgnoreCase(type_)) {
            return true;
        }
        return false;
    }

    /**
     * Met for a DEAL reason with a non-zero amount. When negative deals are displayed, either sign
     * qualifies. Otherwise the amount must be negative on a return line and positive on a sale
     * line, so -2.00 on a sale is not met.
     */
    protected boolean handleDeal(IRetailPriceModifier argMod) {
        boolean satisfied = false;
        if ("DEAL".equalsIgnoreCase(argMod.getRetailPriceModifierReasonCode()) && !NumberUtils.isZeroOrNull(argMod.getAmount())) {
            if (ConfigurationMgr.getDisplayNegativeDeals()) {
                satisfied = true;
            }
            else {
                satisfied =
                    argMod.getParentLine().getReturn() ? NumberUtils.isNegative(argMod.getAmount()) : NumberUtils.isPositive(argMod
                        .getAmount());
            }
        }

        return satisfied;
    }

    /**
     * Same sign rule as deals, negative on returns and positive on sales, but with no display
     * setting to bypass it.
     */
    protected boolean handleEntitlement(IRetailPriceModifier argMod) {
        boolean satisfied = false;
        if (ENTITLEMENT.equalsIgnoreCase(argMod.getRetailPriceModifierReasonCode()) && !NumberUtils.isZeroOrNull(argMod.getAmount())) {
            satisfied =
                argMod.getParentLine().getReturn() ? NumberUtils.isNegative(argMod.getAmount()) : NumberUtils.isPositive(argMod.getAmount());
        }

        return satisfied;
    }

    /**
     * Only the reason code is checked. The amount, zero included, does not matter.
     */
    private boolean handlePriceOverride(IRetailPriceModifier argMod) {
        return "PRICE_OVERRIDE".equalsIgnoreCase(argMod.getRetailPriceModifierReasonCode());
    }
}
