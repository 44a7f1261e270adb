package dtv.pos.till;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ITenderRepositoryStatus;

import javax.inject.Inject;

/**
 * An operation that will return a till.
 */
public class ReturnTillOp extends Operation {
    @Inject private TillHelper _tillHelper;
    @Inject private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The return till prompt or the till details form sets CURRENT_SESSION. If it is missing,
        // the next line fails.
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);

        // mark the till as no longer issued and possibly clear its active session id
        handleTenderRepositoryStatus(session.getTenderRepository().getTenderRepositoryStatus());

        ISessionControlTransaction transaction = _tillHelper.createSessionControlTransaction(session);

        // The end time is set on the session before the transaction that carries the session is
        // completed.
        session.setEndDatetimestamp(DateUtils.getNewDate());
        transaction.setTypeCode(SessionControlTransTypeCode.RETURN_TILL.getName());
        transaction.setSession(session);
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);

        return HELPER.completeResponse();
    }

    /**
     * Subclasses override this. The base class always marks the till not issued, but clears the
     * active session id only under the conditions below.
     */
    protected void handleTenderRepositoryStatus(ITenderRepositoryStatus argTenderRepositoryStatus) {
        argTenderRepositoryStatus.setIssued(false);

        // the active session id is cleared only when
        // a) rolling close is enabled AND
        // b) the store uses till accountability

        if (ConfigurationMgr.getRollingCloseType().enabled()
                && _locationFactory.getStoreById(_stationState.getRetailLocationId())
                        .getUseTillAccountability()) {
            argTenderRepositoryStatus.clearActiveSessionId();
        }
    }
}
