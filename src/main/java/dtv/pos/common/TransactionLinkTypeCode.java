package dtv.pos.common;

/**
 * Why one transaction is linked to another.
 */
public enum TransactionLinkTypeCode {
    /** A resumed transaction links its suspended one. */
    RESUME_TRANSACTION,
    /** A reprint links the transaction whose receipt it reprints. */
    REPRINT_RECEIPT_TRANSACTION;

    /** @return the code stored on the link */
    public String getName() {
        return name();
    }
}
