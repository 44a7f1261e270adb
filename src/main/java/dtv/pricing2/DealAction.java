package dtv.pricing2;

/**
 * What a deal does to the price of the items it applies to.
 */
public abstract class DealAction {

    private final long _amount;

    /**
     * Creates the action.
     * @param argAmount the amount of the action, scaled as a price
     */
    protected DealAction(long argAmount) {
        _amount = argAmount;
    }

    /** @return the amount of the action, scaled as a price */
    public long getAmount() {
        return _amount;
    }

    /**
     * Returns the discount the action gives on a price.
     * @param argPrice the price, scaled
     * @return the discount, scaled, never more than the price
     */
    public abstract long getDiscount(long argPrice);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + _amount + ")";
    }
}
