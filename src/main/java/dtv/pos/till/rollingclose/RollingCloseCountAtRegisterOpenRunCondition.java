package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Run condition for the till count at register open. Runs when rolling close is not enabled and
 * the current session is not in begin count status, or when the rolling close type counts the
 * till at start and the store does not use till accountability.
 */
public class RollingCloseCountAtRegisterOpenRunCondition extends AbstractRunCondition {

    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;
    @Inject private SessionManager _sessionManager;

    @Override
    protected boolean shouldRunImpl() {
        RollingCloseType rollingCloseType = ConfigurationMgr.getRollingCloseType();
        ISession session = _sessionManager.getSession();
        boolean isCounted = false;
        // With no session, the till is treated as not counted.
        if(_sessionManager.getSession() != null) {
            isCounted = SessionStatusCode.BEGINCOUNT.name().equalsIgnoreCase(session.getStatusCode());
        }
        // && binds tighter than ||, so the till accountability check applies only to the start
        // count branch. The not-enabled branch ignores accountability.
        return (!isCounted && !rollingCloseType.enabled()) || rollingCloseType.startTillCount()
                && !_locationFactory
                .getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
