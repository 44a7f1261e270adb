/*
 * Reads an action's parameters and records where the self checkout login should lead. The op chain
 * to resume after verifications is stored in scope for RouteLoginAfterVerificationsOp. The user id
 * and password prompt keys are set on the security manager. Add-item options built from the action
 * are stored as well. Reversing the op completes the stack with the security logout chain.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class SetLoginActionAfterVerificationsOp extends Operation implements IReversibleOp {

    @Inject private ISecurityMgr _securityMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Events that are not actions carry no parameters, so the op just completes.
        if (argEvent instanceof IXstAction) {
            IXstAction xstAction = (IXstAction)argEvent;

            IPosTransaction trans = _transactionScope.getTransaction();
            AddItemOptions options = AddItemOptions.buildFromAction(trans, xstAction);
            // Options are stored only when the builder returns some, so any value already in scope
            // stays when it returns null.
            if (options != null) {
                setScopedValue(ValueKeys.ADD_ITEM_OPTIONS, options);
            }
            
            // Names match exactly and case-sensitively. Unrecognized names are ignored, and a
            // repeated name leaves the last value in effect.
            for (ParameterConfig param : xstAction.getParameters()) {
                if ("LoginActionAfterVerifications".equals(param.getName())) {
                    setScopedValue(ValueKeys.SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS, param.getValue().toString());
                } else if ("UserIdPrompt".equals(param.getName())) {
                    _securityMgr.setUserIdPromptKey(param.getValue().toString());
                } else if ("PasswordPrompt".equals(param.getName())) {
                    _securityMgr.setUserPasswordPromptKey(param.getValue().toString());
                }
            }
        }
        
        return HELPER.completeResponse();
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The triggering event is passed along to the logout chain.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SECURITY_LOGOUT"), argEvent);
    }
}
