/*
 * Copies the session held by the session manager into the CURRENT_SESSION scoped value, so that
 * later operations in the chain use it.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Updates {@link ValueKeys#CURRENT_SESSION} with the session associated with the {@link SessionManager}.
 * 
 */
public class SetTillSessionFromSessionManagerOp extends Operation {

    @Inject
    private SessionManager _sessionMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionMgr.getSession();
        // When the manager holds no session, any CURRENT_SESSION already set is left as it is, and
        // the operation completes either way.
        if (session != null) {
            setScopedValue(ValueKeys.CURRENT_SESSION, session);
        }
        return HELPER.completeResponse();
    }

}
