package dtv.pos.pricing.discount;

/**
 * Various constants usable in discount processing.
 *
 */
public final class DiscountConstants {
    public static final String DISCOUNT = "DISCOUNT";

    public static final String TAXABILITY_POST_TAX = "POST_TAX";

    public static final String COMPETITOR_PRICE = "COMPETITOR_PRICE";

    public static final String ORIGINAL_DISCOUNT_AMOUNT_PROP = "ORIGINAL_DISCOUNT_AMOUNT";

    /**
     * <p>
     * Private default constructor to suppress instantiation of utility class.
     * </p>
     */
    private DiscountConstants() {

    }
}
