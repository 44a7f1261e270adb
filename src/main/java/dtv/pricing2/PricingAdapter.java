package dtv.pricing2;

import java.math.BigDecimal;

/**
 * Turns prices and quantities into the whole numbers (scaled longs) the deal engine computes with,
 * and back.
 */
public abstract class PricingAdapter {

    /**
     * Converts a price to a scaled long.
     * @param argPrice the price
     * @return the scaled price
     */
    public abstract long convertPrice(BigDecimal argPrice);

    /**
     * Converts a quantity to a scaled long.
     * @param argQuantity the quantity
     * @return the scaled quantity
     */
    public abstract long convertQuantity(BigDecimal argQuantity);

    /**
     * Converts a scaled price back to a price.
     * @param argPrice the scaled price
     * @return the price
     */
    public abstract BigDecimal revertPrice(long argPrice);

    /**
     * Converts a scaled quantity back to a quantity.
     * @param argQuantity the scaled quantity
     * @return the quantity
     */
    public abstract BigDecimal revertQuantity(long argQuantity);
}
