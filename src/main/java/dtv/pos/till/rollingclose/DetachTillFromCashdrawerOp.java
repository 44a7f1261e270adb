/*
 * Ends the current session for a cashdrawer rolling close without detaching any workstation. It
 * marks the session's tender repository as not issued, clears its active session id, sets the
 * session end time and persists the session. It applies only when rolling close is enabled and the
 * store does not use till accountability.
 */
package dtv.pos.till.rollingclose;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Marks the tender repository owning the active session as not issued and ends the session
 */
public class DetachTillFromCashdrawerOp extends Operation {

    private static final Logger LOG = LogManager.getLogger();

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private ILocationFactory _locationFactory;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionMgr.getSession();
        if (session != null) {
            session.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
            session.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
            session.setEndDatetimestamp(DateUtils.getNewDate());
            try {
                // Unlike the till-detach variant, a failure here is only logged and swallowed. The
                // op still completes, and the session manager is not cleared in either case.
                DataFactory.makePersistent(session);
            } catch (Exception ex) {
                LOG.catching(ex);
            }
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // The store is looked up by the station's retail location id; till-accountability stores
        // are excluded here.
        return ConfigurationMgr.getRollingCloseType().enabled()
                        && !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                            .getUseTillAccountability();
    }
}
