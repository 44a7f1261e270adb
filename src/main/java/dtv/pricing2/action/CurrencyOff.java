package dtv.pricing2.action;

import dtv.pricing2.DealAction;

/**
 * Takes an amount of money off the price (never more than the price).
 */
public class CurrencyOff extends DealAction {

    /**
     * Creates the action.
     * @param argAmount the amount taken off, scaled as a price
     */
    public CurrencyOff(long argAmount) {
        super(argAmount);
    }

    @Override
    public long getDiscount(long argPrice) {
        return Math.max(0, Math.min(getAmount(), argPrice));
    }
}
