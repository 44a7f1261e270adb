/*
 * Holds shared key strings and the op chain key for changing a till float; interface fields are
 * implicitly public, static and final.
 */
package dtv.pos.till;

import dtv.pos.common.OpChainKey;

public interface ITillConstants {

    static final String CHANGE_FLOAT = "CHANGE_FLOAT";
    static final String CHANGE_FLOAT_LIST = "CHANGE_FLOAT_LIST";
    /**
     * CHANGE_FLOAT_LIST_PROMPT and CHANGE_FLOAT_LIST_FORM hold the same string as
     * CHANGE_FLOAT_LIST, and CHANGE_FLOAT_AMOUNT_PROMPT equals FLOAT_AMOUNT, so by value these
     * cannot be told apart.
     */
    static final String CHANGE_FLOAT_LIST_PROMPT = "CHANGE_FLOAT_LIST";
    static final String CHANGE_FLOAT_LIST_FORM = "CHANGE_FLOAT_LIST";
    static final String CHANGE_FLOAT_LIST_EMPTY = "CHANGE_FLOAT_LIST_EMPTY";
    static final String FLOAT_AMOUNT = "FLOAT_AMOUNT";
    static final String CHANGE_FLOAT_AMOUNT_PROMPT = "FLOAT_AMOUNT";
    static final String CHANGE_FLOAT_SAVE = "CHANGE_FLOAT_SAVE";


    public static final String TILL_CONTROL_TRANS_COMMENT = "TILL_CONTROL_TRANS_COMMENT";   

    public static final OpChainKey CHANGE_TILL_FLOAT_CHAIN = OpChainKey.valueOf("CHANGE_TILL_FLOAT");
}
