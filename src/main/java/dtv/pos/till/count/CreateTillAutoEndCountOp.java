/*
 * Ends a till session by depositing its tenders into the store safe, keeping back the user's
 * entered remaining cash, through the inherited deposit flow. The inbound session is the store
 * safe session and the type code is ENDCOUNT. After that flow, it marks the current session
 * RECONCILED with an end time, detaches the workstation and releases the tender repository. It
 * queues the session for persistence and copies the session's business date onto the transaction.
 * The op applies only to stores without till accountability.
 */
package dtv.pos.till.count;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderRepository;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class CreateTillAutoEndCountOp extends CreateStoreSafeRemainingCashOp {
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The deposit runs first so balances are moved before the session is closed. The closing
        // steps below run whatever response came back.
        IOpResponse response = super.handleOpExec(argEvent);

        ISession session = (ISession)getScopedValue(ValueKeys.CURRENT_SESSION);
        session.setStatusCode(SessionStatusCode.RECONCILED.name());
        session.setEndDatetimestamp(DateUtils.getNewDate());
        ISessionWorkstation sessionWkstn = _tillHelper.getSessionWorkstation(session, true);
        sessionWkstn.setAttached(false);
        sessionWkstn.setEndDatetimestamp(DateUtils.getNewDate());
        // The repository is marked not issued and loses its active session ID, freeing it from
        // this session.
        session.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
        session.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
        TransactionHelper.addPersistable(session);
        ITenderControlTransaction transaction = (ITenderControlTransaction)_transactionScope.getTransaction(TransactionType.TENDER_CONTROL);

        // Covers the case where no TENDER_CONTROL transaction is in scope, such as when the
        // session had no tenders to deposit.
        if (transaction != null) {
            transaction.setBusinessDate(session.getBusinessDate());
        }

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ISession getInBoundSession() {
        // Making the store safe the inbound session makes the parent add every deposited amount to
        // the safe's session tenders.
        return _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ITenderRepository getInBoundTenderRepository() {
        // Looks up the store safe session again through getInBoundSession instead of caching it.
        return getInBoundSession().getTenderRepository();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ISession getOutBoundSession() {
        return (ISession)getScopedValue(ValueKeys.CURRENT_SESSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TenderControlTransTypeCode getTenderControlTransTypeCode() {
        return TenderControlTransTypeCode.ENDCOUNT;
    }

}
