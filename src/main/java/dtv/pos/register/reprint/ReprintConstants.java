/*
 * Holds the report-name key, the reprint form key, and the receipt types whose enum names the
 * reprint workers store as the receipt type.
 */
package dtv.pos.register.reprint;

public final class ReprintConstants {

    public static final String REPRINT_REPORT_NAME = "REPRINT_REPORT_NAME";

    static final String REPRINT_ORIGINAL_TRANS_INFO = "REPRINT_ORIGINAL_TRANS_INFO";

    /**
     * Package-private, so only code in this package uses these names.
     */
    enum RECEIPT_TYPE {
        REBATE_RECEIPT,
        GIFT_RECEIPT,
        TRANSACTION_RECEIPT,
        DOCUMENT
    }

}
