package dtv.pos.common;

/**
 * The kinds of item prices (price codes).
 */
public enum PriceTypes {
    /** The regular price. */
    REGULAR_PRICE,
    /** A promotional price. */
    PROMO_PRICE,
    /** A clearance price. */
    CLEARANCE_PRICE,
    /** The price airside at an airport. */
    AIRPORT_PRICE,
    /** The tax-exempt airport price. */
    AIRPORT_TAX_EXEMPT
}
