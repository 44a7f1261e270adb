package dtv.pos.till;

import dtv.pos.common.OpChainKey;

/**
 * The string constants are package-private, so only code in dtv.pos.till can use them; only the
 * two public opchain keys reach other packages. The action, form and prompt constants share the
 * text CHANGE_FLOAT_LIST but are separate names, so one can be changed without the others.
 */
public final class TillConstants {
    
    /** This constant refers to CHANGE_FLOAT **/
    static final String CHANGE_FLOAT = "CHANGE_FLOAT";

    /** This constant refers to CHANGE_FLOAT_LIST Origin Action **/
    static final String CHANGE_FLOAT_LIST = "CHANGE_FLOAT_LIST";

    /** This constant refers to CHANGE_FLOAT_LIST Screen Name **/
    static final String CHANGE_FLOAT_LIST_FORM = "CHANGE_FLOAT_LIST";

    /** This constant refers to CHANGE_FLOAT_LIST Prompt Name **/
    static final String CHANGE_FLOAT_LIST_PROMPT = "CHANGE_FLOAT_LIST";

    /** This constant refers to CHANGE_FLOAT_CURRENCY_LIST Origin Prompt  **/
    static final String CHANGE_FLOAT_CURRENCY_LIST_PROMPT = "CHANGE_FLOAT_CURRENCY_LIST";

    /** This constant refers to CHANGE_FLOAT_CURRENCY_NO_RESULTS Origin Prompt **/
    static final String CHANGE_FLOAT_CURRENCY_NO_RESULTS = "CHANGE_FLOAT_CURRENCY_NO_RESULTS";

    /** This constant refers to CHANGE_FLOAT_REASON Origin Prompt **/
    static final String CHANGE_FLOAT_REASON_PROMPT = "CHANGE_FLOAT_REASON";

    /** This constant refers to CHANGE_FLOAT_LIST_EMPTY Origin Prompt **/
    static final String CHANGE_FLOAT_LIST_EMPTY = "CHANGE_FLOAT_LIST_EMPTY";

    /** This constant refers to CHANGE_FLOAT_SAVE Origin Action **/
    static final String CHANGE_FLOAT_SAVE = "CHANGE_FLOAT_SAVE";
    
    /** Enumerate the different OpChains used in packaging of Change Float Functionality **/

    /** This constant refers to the Chain for the entire Change Float Functionality  **/
    static final OpChainKey CHANGE_TILL_FLOAT_CHAIN = OpChainKey
            .valueOf("CHANGE_TILL_FLOAT");
    
    /** This constant refers to the opchain used in the rolling close operations **/
    public static final OpChainKey ROLLING_CLOSE_CHANGE_FLOAT = OpChainKey
            .valueOf("ROLLING_CLOSE_CHANGE_FLOAT");
    
    /** This constant refers to the opchain used to prompt to cancel the current transaction **/
    public static final OpChainKey PROMPT_CANCEL_TRANSACTION = OpChainKey
            .valueOf("PROMPT_CANCEL_TRANSACTION");
}
