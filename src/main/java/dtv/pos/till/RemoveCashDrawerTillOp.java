/*
 * Takes the till out of the cash drawer stored under SELECTED_CASHDRAWER. It finds the session
 * tied to that drawer, makes the drawer active and marks it as not inserted. It then records a
 * completed REMOVE_TILL session-control transaction for that session, and registers the drawer
 * device as a persistable alongside it.
 */
package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;

import javax.inject.Inject;

/**
 * Removes the till from the selected cash drawer and records a remove till transaction.
 */
public class RemoveCashDrawerTillOp extends Operation {
    @Inject private SessionManager _sessionManager;
    @Inject private TillHelper _tillHelper;
    @Inject private IHardwareMgr _hardwareMgr;


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        // The session is looked up by the drawer's id before any of the drawer's state is changed.
        ISession currentSession = _sessionManager.findSessionForCurrentCashDrawer(device.getCashDrawerId(), _stationState.getRetailLocationId());
        _hardwareMgr.setActiveCashdrawer(device.getCashDrawerId());
        device.setBooleanProperty("DRAWER_INSERTED", false);
        ISessionControlTransaction trans = _tillHelper.createSessionControlTransaction(currentSession);
        trans.setTypeCode(SessionControlTransTypeCode.REMOVE_TILL.getName());
        trans.setSession(currentSession);
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        // The device is added as a persistable so its DRAWER_INSERTED change is handled with the
        // transaction's other persistables.
        TransactionHelper.addPersistable(device);
        return HELPER.completeResponse();
    }
}
