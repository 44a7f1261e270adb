package dtv.pos.nosale;

/**
 * Contains the constants used by the manual no sale feature.
 */
public class NoSaleConstants {

    /** Constant for no sale trans type. */
    public static final String NO_SALE = "NO_SALE";

    /** The comment prompt no sale. */
    public static final String NO_SALE_COMMENT_PROMPT = "NO_SALE_COMMENT";

    /** Prompt no sale reason code. */
    public static final String NO_SALE_REASON_CODE_PROMPT = "NO_SALE_REASON_CODE";
}
