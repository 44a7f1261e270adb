/*
 * Closes out the current session on a register when the store does not use till accountability. It
 * first detaches the session's workstation record, if one is found, under the signed-in operator.
 * It then stamps the session's end time, saves the session and empties the session manager.
 * Because the applicability check reads the store's till-accountability flag, the whole operation
 * is skipped when that flag is set.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class UpdateRemoveDrawerFromCurrentWkstnOp extends Operation {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
        if (sessionWorkstation != null) {
            _sessionManager.detachSessionWorkstation(sessionWorkstation,
                _stationState.getSystemUser().getOperatorId());
        }
        session.setEndDatetimestamp(DateUtils.getNewDate());
        try {
            // The session manager is cleared in the finally block, so it is emptied even when
            // persisting the session throws; the exception still propagates to the caller.
            DataFactory.makePersistent(session);
        }
        finally {
            _sessionManager.clear();
        }
        return HELPER.completeResponse();
    }

    /**
     * Returns TRUE if the Store is not using Till Accountability, FALSE otherwise.
     *
     * @return whether the operation applies
     */
    @Override
    public boolean isOperationApplicable() {
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
