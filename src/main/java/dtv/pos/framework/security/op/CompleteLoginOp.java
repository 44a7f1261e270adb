package dtv.pos.framework.security.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityMgr;

import javax.inject.Inject;

/**
 * Ends the login step of the security processing (the last op of its chain): the login counts as
 * done.
 */
public class CompleteLoginOp extends Operation {

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _securityMgr.setLoginSuccessful(true);
        return HELPER.completeResponse();
    }
}
