package dtv.pos.workorder.validation;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Replacement ValidateNewWorkOrderAccountOp that interrupts into the pre-tender chain when validation
 * conditions not met
 */
public class ValidateNewWorkOrderAccountPreTenderOp extends ValidateNewWorkOrderAccountOp {
    /**
     * An empty new work order starts the pre-tendering chain here instead of returning no change.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected IOpResponse getNoChangeResponse() {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_TENDERING"));
    }
}
