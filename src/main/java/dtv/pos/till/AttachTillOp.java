/*
 * Attaches the newest session workstation of the scoped current session and records it in a
 * completed attach-till session control transaction. The session is first handed to the session
 * manager. Its workstation list is then sorted so the highest sequence number comes first, and
 * that entry is attached under the system user's operator id. Reversal only logs an error and
 * completes.
 */
package dtv.pos.till;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;

/**
 * Attaches a till.
 *
 *
 */

public class AttachTillOp extends Operation implements IReversibleOp {

    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);

        _sessionManager.setSession(currentSession);
        // The get(0) below throws on an empty list, so the session must hold at least one session
        // workstation.
        List<ISessionWorkstation> sessionWorkstations = currentSession.getSessionWorkstations();

        // Sorts the list returned by the session in place, in descending order, so sequences 1, 3,
        // 2 become 3, 2, 1. The comparator never returns 0, so workstations with equal sequence
        // numbers end up in no fixed order.
        Collections.sort(sessionWorkstations, new Comparator<ISessionWorkstation>() {
            @Override
            public int compare(ISessionWorkstation argA, ISessionWorkstation argB) {
                return (argA.getSessionWorkstationSequenceNbr() > argB
                        .getSessionWorkstationSequenceNbr()) ? -1 : 1;
            }
        });
        // We want to attach the most recent associated ISessionWorkstation
        ISessionWorkstation currentSessionWorkstation = sessionWorkstations.get(0);

        // Attach and persist the ISessionWorkstation
        _sessionManager.attachSessionWorkstation(currentSessionWorkstation, _stationState
                .getSystemUser().getOperatorId());

        // Create the Session Control transaction
        ISessionControlTransaction trans =
                _tillHelper.createSessionControlTransaction(currentSession);
        trans.setTypeCode(SessionControlTransTypeCode.ATTACH_TILL.getName());
        trans.setSessionWorkstation(currentSessionWorkstation);
        trans.setSession(currentSession);
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        LogManager.getLogger(AttachTillOp.class).error("Reversing AttachTillOp");
        return HELPER.completeResponse();
    }

}
