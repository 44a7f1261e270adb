/*
 * Detaches the till in CURRENT_SESSION from its session workstation on behalf of the current
 * operator. It then records a completed REMOVE_TILL session-control transaction that carries both
 * the session and the session workstation. The session manager is pointed at that session
 * workstation before the detach call.
 */
package dtv.pos.till;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class RemoveTillOp extends Operation {
    @Inject private SessionManager _sessionManager;
    @Inject private TillHelper _tillHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(session, true);

        //session workstation should be setup first
        _sessionManager.setSessionWorkstation(sessionWorkstation);
        _sessionManager.detachSessionWorkstation(sessionWorkstation, _stationState.getSystemUser().getOperatorId());

        // Unlike RemoveCashDrawerTillOp, this transaction also records the session workstation as
        // well as the session.
        ISessionControlTransaction transaction = _tillHelper.createSessionControlTransaction(session);
        transaction.setTypeCode(SessionControlTransTypeCode.REMOVE_TILL.getName());
        transaction.setSessionWorkstation(sessionWorkstation);
        transaction.setSession(session);
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);

        return HELPER.completeResponse();
    }
}
