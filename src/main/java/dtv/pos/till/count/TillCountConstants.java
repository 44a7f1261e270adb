package dtv.pos.till.count;

/**
 * Defines property keys for text and custom property keys used in the till count operations.
 */
public final class TillCountConstants {

    /**
     * Each value equals its constant name.
     */
    public static final String TILL_COUNT_DISCREPANCY_REASON = "TILL_COUNT_DISCREPANCY_REASON";
    public static final String TILL_COUNT_DISCREPANCY_COMMENT = "TILL_COUNT_DISCREPANCY_COMMENT";

    /**
     * An instance field, unlike the two static keys.
     */
    public String VALIDATE_STORE_SAFE_PKEY = "VALIDATE_STORE_SAFE_DEPOSIT";
}
