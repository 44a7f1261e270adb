package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.till.SessionManager;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

/**
 * This is needed because Till scope properties (including Session) are not
 * available to the IHardwareMgr methods used to initialize cash drawers, so we
 * have to manually set this session in the SessionManager before initializing the
 * cash drawers.
 * 
 */
public class SetSessionForCashDrawerWorker
    extends AbstractWorker {

    @Inject
    private SessionManager _sessionMgr;

    @Override
    protected void performWorkImpl() {
        // This must run before the cash drawers are initialized. A null session in scope is passed
        // on unchanged.
        _sessionMgr.setSession((ISession) getScopedValue(ValueKeys.CURRENT_SESSION));
    }
}
