package dtv.pos.iframework.type;

/**
 * What a tender is used for in a transaction.
 */
public enum TenderUsageCodeType {
    /** Paying a sale. */
    SALE,
    /** Refunding a return with receipt. */
    RETURN_WITHRECEIPT,
    /** Refunding a return without receipt. */
    RETURN_WITHOUTRECEIPT,
    /** Giving change. */
    CHANGE;
}
