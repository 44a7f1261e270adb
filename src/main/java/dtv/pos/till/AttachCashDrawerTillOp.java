/*
 * Attaches the till for the selected IP cash drawer. It looks up the session tied to that drawer
 * at this store, makes the drawer the hardware manager's active one and flags it as inserted. It
 * then records a completed attach-till session control transaction.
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
 * This operation makes the selected IP cashdrawer the active one, marks it as inserted and
 * completes a till attached transaction.
 *
 *
 */
public class AttachCashDrawerTillOp extends Operation {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IIpCashDrawerDevice device =
                (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        ISession currentSession =
                _sessionManager.findSessionForCurrentCashDrawer(device.getCashDrawerId(),
                        _stationState.getRetailLocationId());

        _hardwareMgr.setActiveCashdrawer(device.getCashDrawerId());
        // The inserted flag is set on the device object itself, which is why the device is queued
        // for persistence after the transaction completes.
        device.setBooleanProperty("DRAWER_INSERTED", true);

        // Create the Session Control transaction
        ISessionControlTransaction trans =
                _tillHelper.createSessionControlTransaction(currentSession);
        trans.setTypeCode(SessionControlTransTypeCode.ATTACH_TILL.getName());
        // Only the session is set here: unlike the plain attach-till operation, no session
        // workstation is linked to this transaction.
        trans.setSession(currentSession);
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        TransactionHelper.addPersistable(device);

        return HELPER.completeResponse();
    }

}
