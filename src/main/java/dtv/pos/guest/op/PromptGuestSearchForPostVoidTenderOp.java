package dtv.pos.guest.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.AbstractRunStackChainOp;

/**
 * Prompts user for guest search information for void tender.
 *
 */
public class PromptGuestSearchForPostVoidTenderOp extends AbstractRunStackChainOp {

    @Override
    protected OpChainKey getChainKey() {
        return OpChainKey.valueOf("GUEST_LOOKUP");
    }
}
