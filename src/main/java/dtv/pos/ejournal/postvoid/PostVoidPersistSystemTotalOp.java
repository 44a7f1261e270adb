/*
 * Reverses the effect of the selected transaction's tender lines on the current till session's
 * system totals during a post void. For each non-voided tender line, it resolves the tender
 * through TenderHelper and the session tender for the current session and station through the till
 * helper. It then adjusts the media amount, and for TENDER-status lines the media count as well,
 * persisting each updated session tender at once through DataFactory.
 */
package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PostVoidPersistSystemTotalOp class performs the ISessionTender update.
 *
 */

public class PostVoidPersistSystemTotalOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PostVoidPersistSystemTotalOp.class);

    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ITillHelper _tillHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction transaction = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        List<ITenderLineItem> tenderList = transaction.getLineItems(ITenderLineItem.class);
        // A null line list skips all adjustments and still completes the operation.
        if (tenderList != null) {
            for (ITenderLineItem tenderLineItem : tenderList) {
                // Voided tender lines are skipped, since they never reached the session totals.
                if (tenderLineItem.getVoid()) {
                    continue;
                }
                Tender tender = _tenderHelper
                        .getTenderByLine(tenderLineItem, Long.valueOf(_stationState.getWorkstationId()), "");
                // The session tender is keyed by the current session, the resolved tender's id and
                // this station's workstation id.
                ISessionTender sessionTender = _tillHelper
                        .getSessionTender(_sessionManager.getSession(), tender.getTenderId(),
                                Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
                BigDecimal amount;
                // Foreign tenders adjust by the line's foreign amount and all others by the local
                // amount, with nonNull guarding against a missing amount.
                if (_tenderHelper.isForeignTender(tender)) {
                    amount = NumberUtils.nonNull(tenderLineItem.getForeignAmount());
                } else {
                    amount = NumberUtils.nonNull(tenderLineItem.getAmount());
                }

                if (sessionTender != null) {
                    // A line with TENDER status has its amount subtracted and the count lowered by
                    // one, as the sale raised it; any other status adds the absolute amount. For
                    // example, media 100.00 minus a 30.00 tender gives 70.00, and a -5.00 line of
                    // another status gives 105.00.
                    if (tenderLineItem.getTenderStatusCode()
                            .equalsIgnoreCase(TenderStatus.TENDER.getName())) {
                        sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount())
                                                             .subtract(amount));
                        // Only TENDER-status lines lower the media count; lines of any other
                        // status change the amount but leave the count as it is.
                        sessionTender.setMediaCount((sessionTender.getMediaCount()) - 1);
                    } else {
                        sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount())
                                                             .add(amount.abs()));
                    }

                    // Each session tender is persisted immediately, inside the loop, rather than
                    // collected for a later batch.
                    sessionTender = (ISessionTender) DataFactory.makePersistent(sessionTender);
                } else {
                    // A missing session tender is only logged, and the loop goes on with the next
                    // line.
                    logger_.error("Cannot retrieve SessionTender for tender id " + tender.getTenderId());
                }
            }
        }
        return HELPER.completeResponse();
    }
}
