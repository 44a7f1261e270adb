package dtv.pricing2;

import dtv.pricing2.action.CurrencyOff;
import dtv.pricing2.action.PercentOff;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Makes the deal actions named by the deal data: CURRENCY_OFF (an amount off) and PERCENT_OFF.
 */
public class DealActionFactory {

    /** Takes an amount of money off. */
    public static final String CURRENCY_OFF = "CURRENCY_OFF";
    /** Takes a percent off. */
    public static final String PERCENT_OFF = "PERCENT_OFF";

    @Inject
    private PricingAdapter _pricingAdapter;

    /**
     * Makes an action.
     * @param argActionType the type of the action
     * @param argAmount the amount (money, or percent)
     * @return the action, or null if the type names none (the deal items only qualify)
     */
    public DealAction makeAction(String argActionType, BigDecimal argAmount) {
        if (argActionType == null || argAmount == null) {
            return null;
        }
        long amount = _pricingAdapter.convertPrice(argAmount);
        if (CURRENCY_OFF.equalsIgnoreCase(argActionType)) {
            return new CurrencyOff(amount);
        }
        if (PERCENT_OFF.equalsIgnoreCase(argActionType)) {
            return new PercentOff(amount, _pricingAdapter.convertPrice(BigDecimal.ONE));
        }
        return null;
    }
}
