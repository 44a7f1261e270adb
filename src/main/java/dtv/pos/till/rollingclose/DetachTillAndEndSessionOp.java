/*
 * Ends a rolling close by detaching the workstation from the current session's till, marking the
 * session's tender repository as not issued with no active session, and stamping the session's end
 * time. It then persists the session. Nothing is done when the session manager holds no session.
 * The op runs only when rolling close is enabled.
 */
package dtv.pos.till.rollingclose;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

/**
 * Detaches the till from the workstation and closes the active session
 */
public class DetachTillAndEndSessionOp extends Operation {

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private TillHelper _tillHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionMgr.getSession();
        if (session != null) {
            ISessionWorkstation sessionWkstn = _tillHelper.getSessionWorkstation(session, true);
            // The detach is recorded against the logged-in system user's operator id.
            _sessionMgr.detachSessionWorkstation(sessionWkstn,
                _stationState.getSystemUser().getOperatorId());

            // Issued flag and active session id are cleared before persisting, so the stored
            // session reflects a released till.
            session.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
            session.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
            session.setEndDatetimestamp(DateUtils.getNewDate());
            try {
                DataFactory.makePersistent(session);
            }
            finally {
                // This runs even if persisting throws, so the session manager drops the session
                // either way while the exception still propagates to the caller.
                _sessionMgr.clear();
            }
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType().enabled();
    }
}
