package dtv.pos.framework.reporting;

/**
 * What a label layout is for.
 */
public enum LabelUsage {
    /** Item tags and shelf labels. */
    ITEM_TAG,
    /** Shipping labels. */
    SHIPPING_LABEL,
    /** Customer address labels. */
    CUSTOMER_LABEL;
}
