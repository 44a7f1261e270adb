package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Picks where to go after login verifications: the chain stored by
 * SetLoginActionAfterVerificationsOp, or else the self checkout admin menu.
 */
public class RouteLoginAfterVerificationsOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String action = getScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS);
        if (action != null) {
            // Return back to the action that we need to complete
            OpChainKey chainKey = OpChainKey.valueOf(action);
            // Cleared before routing so the stored action runs once, and the next login falls
            // through to the admin menu.
            clearScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS);
            return HELPER.getCompleteStackChainResponse(chainKey);
        }
        
        // No pending action, go to the self checkout admin menu
        OpChainKey chainKey = OpChainKey.valueOf("SELF_CHECKOUT_ADMIN_MENU");
        return HELPER.getStartChainResponse(chainKey);
    }
}
