package dtv.pos.till.count;

import dtv.pos.common.OpChainKey;

/**
 * Version of Prompt Start Till Count operation for Cash Drawer transactions.
 * 
 */
public class PromptCashdrawerStartTillCountOp extends PromptStartTillCountOp {

    /**
     * Cancelling runs the cash drawer specific cancel chain instead of the parent's.
     */
    @Override
    protected OpChainKey getCancelTillCountChainKey() {
        return OpChainKey.valueOf("CASHDRAWER_START_TILL_COUNT_CANCEL");
    }
}
