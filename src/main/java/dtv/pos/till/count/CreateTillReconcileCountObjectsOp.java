/*
 * Finishes the reconcile transaction once the inherited count step completes. It dates the
 * transaction, links the store safe session as inbound and the counted session as outbound, and
 * adds every tender count's amount and media count onto the safe's matching session tender. It
 * then may release the counted session's tender repository by marking it not issued and clearing
 * its active session. Whether it does depends on rolling close, the store's till accountability
 * and whether an attached till still uses that repository. The getSession and getSessionStatusCode
 * overrides pick the scoped reconcilable session and report RECONCILED.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.NumberUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderTypeCount;

import java.util.List;

import javax.inject.Inject;

/**
 * Completes the reconcile count objects:
 * <ul>
 * <li>the reconcile transaction
 * <li>inbound to the store safe session
 * <li>outbound from this session
 * <li>store safe session tenders increased by the counted amounts.
 * </ul>
 */
public class CreateTillReconcileCountObjectsOp extends AbstractCreateTillCountObjectsOp {

    @Inject private TillHelper _tillHelper;
    @Inject private ILocationFactory _locationFactory;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // All linking and safe updates happen only for a non-null, complete response from the
        // superclass. Otherwise that response, possibly null, is returned unchanged.
        IOpResponse response = super.handleOpExec(argEvent);
        if (response != null && response.getOpStatus().isComplete()) {
            ITenderControlTransaction reconcileTrans = (ITenderControlTransaction) _transactionScope
                    .getTransaction(TransactionType.TENDER_CONTROL);
            // The safe session is both the inbound side of the transfer and the owner of every
            // session tender updated below.
            ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
            // This calls the override below, so a scoped reconcilable session takes precedence
            // over the inherited session.
            ISession currentSession = getSession();

            // With rolling-close auto-open on, the transaction keeps the business date it already
            // has. Otherwise it takes the counted session's date.
            if (!_sysConfig.isRollingCloseAutoOpenEnabled()) {
                reconcileTrans.setBusinessDate(currentSession.getBusinessDate());
            }
            reconcileTrans.setInboundSession(storeSafeSession);
            reconcileTrans.setOutboundSession(currentSession);

            // Null or empty lists at either level are skipped. Each remaining tender count updates
            // exactly one safe session tender.
            List<ITenderTypeCount> tenderTypeCountList = reconcileTrans.getTenderTypeCounts();
            if (tenderTypeCountList != null && !tenderTypeCountList.isEmpty()) {
                for (ITenderTypeCount tenderTypeCount : tenderTypeCountList) {
                    List<ITenderCount> tenderCountList = tenderTypeCount.getTenderCounts();
                    if (tenderCountList != null && !tenderCountList.isEmpty()) {
                        for (ITenderCount tenderCount : tenderCountList) {
                            // The safe's tender row for this tender id is looked up with this
                            // workstation's id and the source description, then updated in place.
                            ISessionTender sessionTender = 
                                _tillHelper
                                .getSessionTender(storeSafeSession, tenderCount.getTenderId(), Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());

                            // Adds the counted amount, taken out of the counted session, to the
                            // safe's amount. For example, 500.00 plus 147.50 counted gives 647.50.
                            sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount())
                                                               .add(NumberUtils.nonNull(tenderCount.getAmount())));

                            // Media counts are plain ints. For example, 20 plus 3 counted gives 23.
                            sessionTender.setMediaCount(sessionTender.getMediaCount() + tenderCount.getMediaCount());
                        }
                    }
                }
            }

            // With rolling close and till accountability, the tender repository is released only when it is not
            // attached to this workstation; otherwise it is always released.
            if (ConfigurationMgr.getRollingCloseType().enabled()
                    && _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                // If no tills are attached, the tender repository is released and the method falls
                // through to the final return.
                List<ISession> attachedSessions = _tillHelper.getAttachedTills(_stationState.getWorkstationId(), _stationState.getRetailLocationId());

                // When tills are attached, the repository is released only if no attached session
                // shares the counted session's tender repository id, and the method returns there.
                if (!attachedSessions.isEmpty()) {
                    boolean found = false;
                    for (ISession session : attachedSessions) {
                        // Sessions are matched by tender repository id, not by session identity.
                        if (session.getTenderRepositoryId().equals(currentSession.getTenderRepositoryId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        currentSession.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
                        currentSession.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
                    }
                    return response;
                }
                // No attached tills: the repository is released unconditionally.
                currentSession.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
                currentSession.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
            }
            else {
                // Rolling close off or no till accountability: the repository is always released.
                currentSession.getTenderRepository().getTenderRepositoryStatus().setIssued(false);
                currentSession.getTenderRepository().getTenderRepositoryStatus().clearActiveSessionId();
            }
        }

        return response;
    }

    @Override
    protected ISession getSession() {
        // The reconcilable session in scope wins. The inherited lookup is the fallback when that
        // value is null.
        ISession endCountSession = (ISession) getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
        if (endCountSession != null) {
            return endCountSession;
        }
        return super.getSession();
    }

    @Override
    protected SessionStatusCode getSessionStatusCode() {
        // Counts created through this op are tagged RECONCILED rather than the inherited status.
        return SessionStatusCode.RECONCILED;
    }
}
