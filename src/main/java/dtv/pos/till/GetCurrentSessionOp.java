/*
 * Copies the session manager's current session into scope under the current session key, where the
 * other till operations read it, such as the attach and begin-count checks.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * GetCurrentSessionOp
 *
 * Convenience operation to set the current session into the scope.
 */
public class GetCurrentSessionOp extends Operation {
    @Inject
    private SessionManager _sessionManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionManager.getSession();
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return HELPER.completeResponse();
    }

}
