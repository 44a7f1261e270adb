package dtv.pricing2;

/**
 * The item fields that the deal engine itself gives meaning to.
 */
public enum ItemFields {
    /** The position (from 0) of a unit within the line it was split from. */
    UNIT_SEQ_NUMBER,
    /** Whether the item may take part only in the deals that name it. */
    LIMIT_DEAL_ELIGIBILITY;
}
