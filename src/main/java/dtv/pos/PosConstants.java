package dtv.pos;

import dtv.pos.common.OpChainKey;

/**
 * Common constants used by POS.
 */
public final class PosConstants {

    /**
     * Key to current transaction 
     */
    public static final String CURRENT_TRANSACTION = 
        "CURRENT_TRANSACTION";
    
    
    /**
     * Selected reason code key 
     */
    public static final String SELECTED_REASON_CODE = 
        "SELECTED_REASON_CODE";

    /**
     * Reason code comment key 
     */
    public static final String REASON_CODE_COMMENT = 
        "REASON_CODE_COMMENT";

    /**
     * Transaction mode 
     */
    public static final String TRANSACTION_MODE = 
        "TRANSACTION_MODE";
    
    /**
     * Return transaction mode
     */
    public static final String TRANSACTION_MODE_RETURN =
        "RETURN";

    /**
     * Space to store strings that may be used across op chains
     */
    public static final String TRANSACTION_ADDITIONAL_INFO_PROPERTY =
        "ADDITIONAL_INFO";

    /**
     * Original base unit price to be used when the current transaction is suspended
     * and then retrieved on the same register.
     */
    public static final String SUSPENDED_ORIGINAL_BASE_UNIT_PRICE_PROPERTY = "SUSPENDED_ORIG_BASE_PRICE";

    /** Key to op chain for Simple Complete Transaction. */
    public static final OpChainKey SIMPLE_COMPLETE_TRANSACTION = OpChainKey.valueOf("SIMPLE_COMPLETE_TRANSACTION");

    /** Default message form in POS */
    public static final String BLANK_MESSAGE_FORM = "BLANK";

    /**
     * Private Constructor
     */
    private PosConstants() {}
}
