package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.framework.security.op.PosLoginOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Operation responsible for handling the login functionality for the associates in self checkout lanes.
 */
public class AssociateLoginOp extends PosLoginOp {

    /**
     * Runs the standard login and afterwards restores the user id and password
     * prompt keys that were set before it.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The keys are read before the login runs so that any change the login makes to them is
        // undone. A key that was null is not restored.
        String userIdPromptKey = _securityMgr.getUserIdPromptKey();
        String passwordPromptKey = _securityMgr.getUserPasswordPromptKey();
        IOpResponse response = super.handleOpExec(argEvent);
        if (userIdPromptKey != null) {
            _securityMgr.setUserIdPromptKey(userIdPromptKey);
        }
        if (passwordPromptKey != null) {
            _securityMgr.setUserPasswordPromptKey(passwordPromptKey);
        }
        return response;
    }
}
