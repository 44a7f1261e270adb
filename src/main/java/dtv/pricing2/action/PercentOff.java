package dtv.pricing2.action;

import dtv.pricing2.DealAction;

/**
 * Takes a percent of the price off.
 */
public class PercentOff extends DealAction {

    private final long _currencyScale;

    /**
     * Creates the action.
     * @param argAmount the percent, scaled as a price (10% is 10.00)
     * @param argCurrencyScale the scaled value of 1 (100 at two decimals)
     */
    public PercentOff(long argAmount, long argCurrencyScale) {
        super(argAmount);
        _currencyScale = argCurrencyScale;
    }

    @Override
    public long getDiscount(long argPrice) {
        long discount = Math.round((double) argPrice * getAmount() / (100d * _currencyScale));
        return Math.max(0, Math.min(discount, argPrice));
    }
}
