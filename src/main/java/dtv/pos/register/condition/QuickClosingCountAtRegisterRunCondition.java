package dtv.pos.register.condition;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * Condition used in log-off ops to decide whether to use the generic till count screens for the
 * closing of the receiving register when the sending register closes a quick transfer session and
 * transitions to receiving a quick transfer session.
 * 
 * <br>
 * <br>
 * This class is necessary since pre-configured PosLNCondition's inadvertently apply to usecase-based
 * dataPools.
 * 
 * <br>
 * 
 */
public class QuickClosingCountAtRegisterRunCondition extends AbstractRunCondition {

    @Inject
    private SessionManager _sessionManager; // Till session manager
    @Inject
    private StationState _stationState; // State of the current station.
    @Inject
    private ILocationFactory _locationFactory; // Utility for retrieving location objects
    @Inject
    private SysConfigAccessor _sysConfig; // System configuration

    @Override
    protected boolean shouldRunImpl() {
        // Needs tills counted in close and a store without till accountability, plus the
        // quick-transfer session check below.
        return _sysConfig.countTillsInClose() &&
            !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability() &&
            isQuickTransferNoTillCount();
    }

    private boolean isQuickTransferNoTillCount() {
        ISession session = _sessionManager.getSession();
        // The session must exist and be in BEGINCOUNT, compared ignoring case, and quick transfer
        // without till count must be on; no session means false.
        return session != null
            && SessionStatusCode.BEGINCOUNT.name().equalsIgnoreCase(session.getStatusCode())
            && ConfigurationMgr.isQuickTransferNoTillCount();
    }
}
