/*
 * Runs the inherited till count object creation and, once it completes, treats the counted tenders
 * as moved into the store safe. It links the TENDER_CONTROL transaction to the store safe session
 * as inbound and the current session as outbound, each with its tender repository. It then walks
 * every tender type count and tender count on the transaction, adding each counted amount and
 * media count to the matching store safe session tender. The outbound session tenders are not
 * changed here. BEGINCOUNT is the session status code given to the inherited logic.
 */
package dtv.pos.till.count;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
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

@SuppressWarnings("serial")
public class CreateTillMidDepositCountObjectsOp extends AbstractCreateTillCountObjectsOp {
    @Inject
    private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);

        // An incomplete or null response skips all linking and store safe updates.
        if (response != null && response.getOpStatus().isComplete()) {
            ITenderControlTransaction transaction = (ITenderControlTransaction)_transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
            ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
            ISession outboundSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            transaction.setInboundSession(storeSafeSession);
            transaction.setOutboundSession(outboundSession);
            transaction.setInboundTenderRepository(storeSafeSession.getTenderRepository());
            transaction.setOutboundTenderRepository(outboundSession.getTenderRepository());

            // Update the inbound (StoreSafe) session tenders with Tender Type Count
            List<ITenderTypeCount> tenderTypeCountList = transaction.getTenderTypeCounts();

            // Null or empty count lists are skipped, leaving the store safe unchanged.
            if (tenderTypeCountList != null && !tenderTypeCountList.isEmpty()) {
                for (ITenderTypeCount tenderTypeCount : tenderTypeCountList) {
                    List<ITenderCount> tenderCountList = tenderTypeCount.getTenderCounts();

                    if (tenderCountList != null && !tenderCountList.isEmpty()) {
                        for (ITenderCount tenderCount : tenderCountList) {
                            // The store safe session tender is fetched by the counted tender's ID
                            // for this workstation.
                            ISessionTender sessionTender = _tillHelper.getSessionTender(storeSafeSession, tenderCount.getTenderId(),
                                Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());

                            // Example: safe tender 1000 with 5 items plus a count of 250 with 2
                            // items gives 1250 with 7 items.
                            sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount()).add(NumberUtils.nonNull(tenderCount.getAmount())));
                            sessionTender.setMediaCount(sessionTender.getMediaCount() + tenderCount.getMediaCount());
                        }
                    }

                }
            }

        }

        return response;
    }

    @Override
    protected SessionStatusCode getSessionStatusCode() {
        return SessionStatusCode.BEGINCOUNT;
    }
}
