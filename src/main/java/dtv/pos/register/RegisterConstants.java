/*
 * Holds names and keys shared by the register operations, such as the chain started when there is
 * no transaction and the transaction-cancel reason code and comment prompt keys. It also defines
 * entry-method values, age-verification property and status names, and a sale phase. The private
 * constructor keeps it from being instantiated.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;

public final class RegisterConstants {
    public static final String PICKED_ITEMS_FOR_INVENTORY_LOCATIONS =
            "PICKED_ITEMS_FOR_INVENTORY_LOCATIONS";
    public static final String REPRINT_ORIGINAL_TRANS_INFO = "REPRINT_ORIGINAL_TRANS_INFO";
    /**
     * Started by PromptRollbackTransOp when no transaction is in scope.
     */
    public static final OpChainKey RESET_AFTER_NO_TRANS =
            OpChainKey.valueOf("RESET_AFTER_NO_TRANS");

    public static final String TRANSACTION_CANCEL = "TRANSACTION_CANCEL";
    public static final String TRANSACTION_CANCEL_REASON_CODE_PROMPT =
            "TRANSACTION_CANCEL_REASON_CODE";
    public static final String TRANSACTION_CANCEL_COMMENT_PROMPT =
            "TRANSACTION_CANCEL_COMMENT";

    public static final String BIRTHDATE = "BIRTHDATE";

    public static final String ENTRY_METHOD = "ENTRY_METHOD";
    public static final String SCAN_ENTRY_METHOD = "SCAN";
    public static final String MANUAL_ENTRY_METHOD = "MANUAL";
    public static final String TRANS_ENTRY_METHOD = "TRANSACTION";

    public static final String MIN_AGE_MET = "MIN_AGE_MET";
    public static final String VOID_LINE_MIN_AGE_NOT_MET = "VOID_LINE_MIN_AGE_NOT_MET";
    public static final String AGE_VERIFICATION_STATUS_PROP = "AGE_VERIFICATION_STATUS";

    public enum AgeVerificationStatus {
        NEEDED, APPROVED, DENIED;

        /**
         * Compares the exact enum name: "APPROVED" matches APPROVED, while "approved" or null does
         * not.
         */
        public boolean matches(String argValue) {
            return name().equals(argValue);
        }
    }

    public static enum SalePhase {
        TENDERING;
    }

    /**
     * Only static members are meant to be used.
     */
    private RegisterConstants() {
    }
}
