package dtv.pos.pricing;

import dtv.data2.access.IHasDataProperty;

/**
 * Flags about extended prices that a transaction carries as data properties.
 */
public final class ExtPriceDataHandler {

    /** Discounts are rolled up into the item prices shown (fiscal mode). */
    public static final ExtPriceDataHandler DISCOUNT_ROLLUP = new ExtPriceDataHandler("DISCOUNT_ROLLUP");

    private final String _propertyCode;

    private ExtPriceDataHandler(String argPropertyCode) {
        _propertyCode = argPropertyCode;
    }

    /**
     * @param argModel a data model with properties (e.g. a transaction)
     * @return whether the flag is set on it
     */
    public boolean getValue(IHasDataProperty<?> argModel) {
        return argModel.getBooleanProperty(_propertyCode, false);
    }
}
