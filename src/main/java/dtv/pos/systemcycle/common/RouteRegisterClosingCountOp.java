/*
 * Decides whether closing the register needs a till count and which count chain to run. A count
 * runs only when the current session is in BEGINCOUNT status. Quick-transfer configuration then
 * selects the quick chain, and the other chain otherwise. Every other case completes without a
 * count.
 */
package dtv.pos.systemcycle.common;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

@SuppressWarnings("squid:S1192")
public class RouteRegisterClosingCountOp extends Operation {

    @Inject
    private SessionManager _sessionManager;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        ISession session = _sessionManager.getSession();

        // The status code is compared to the enum name without regard to case, so "begincount"
        // also matches.
        if (session != null && session.getStatusCode().equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name())) {
            if (ConfigurationMgr.isQuickTransferNoTillCount()) {
                // Only the quick chain receives the session in CURRENT_SESSION from this op.
                setScopedValue(ValueKeys.CURRENT_SESSION, session);
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("QUICK_CLOSING_COUNT_AT_REGISTER"));
            } else {
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CLOSING_COUNT_AT_REGISTER_CLOSE"));
            }
        } else {
            response = HELPER.completeResponse();
        }
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // Both conditions must hold: the configuration counts tills at close, and the store does
        // not use till accountability.
        return _sysConfig.countTillsInClose() && !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
