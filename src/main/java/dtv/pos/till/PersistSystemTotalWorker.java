/*
 * Updates the session's per-tender totals from the current transaction, then saves the session.
 * Each tender line that is not void is matched to its Tender through TenderHelper, and then to a
 * session tender through TillHelper by tender id and workstation. Foreign tenders count the
 * foreign amount and others count the local amount. A line with TENDER status adds its amount and
 * one to the count; any other status subtracts the absolute amount. The session is made persistent
 * once, after every line has been applied.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Worker updates the System Totals accumulator, SessionTender Media
 * entities.
 */
public class PersistSystemTotalWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(PersistSystemTotalWorker.class);

    @Inject
    private SessionManager _sessionManager;

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private TillHelper _tillHelper;

    @Inject
    private TransactionScope _transactionScope;

    /**
     * {@inheritDoc}
    */
    protected void performWorkImpl() throws Exception {

        IPosTransaction transaction = _transactionScope.getTransaction();
        // Only lines with the TENDER type code are returned, which the ITenderLineItem cast in the
        // loop depends on.
        List<IRetailTransactionLineItem> tenderList = transaction.getLineItemsByTypeCode(LineItemType.TENDER.getName());

        // With no tender lines the method returns before the session is fetched, so nothing is
        // persisted.
        if ((tenderList == null) || (tenderList.isEmpty())) {
            // do nothing if nothing is being tendered
            return;
        }

        ISession session = _sessionManager.getSession();

        for (IRetailTransactionLineItem retailLineItem : tenderList) {
            ITenderLineItem tenderLineItem = (ITenderLineItem)retailLineItem;
            // Voided tenders leave the totals unchanged.
            if (tenderLineItem.getVoid()) {
                continue;
            }

            //Update corresponding SessionTender for each lineitem
            //retrieve tender given the tender id.
            Tender tender = _tenderHelper.getTenderByLine(tenderLineItem,
                    _stationState.getWorkstationId(), "");
            // The session tender is looked up for this tender id on this workstation; a null
            // result is logged below, and the line is skipped.
            ISessionTender sessionTender = _tillHelper.getSessionTender(session, tender.getTenderId(),
                    _stationState.getWorkstationId(),
                    "PersistSystemTotalWorker.performWorkImpl()");
            if (sessionTender != null) {
                // Foreign tenders use the foreign-currency amount, so the totals stay in the
                // tender's own currency.
                if (_tenderHelper.isForeignTender(tender)) {
                    // The status is compared case-insensitively. For example, media 100.00 with
                    // count 2 plus a 25.00 TENDER line gives 125.00 and count 3; a null amount
                    // counts as zero.
                    if (tenderLineItem.getTenderStatusCode().equalsIgnoreCase(TenderStatus.TENDER.getName())) {
                        sessionTender.setMediaAmount(
                                NumberUtils.nonNull(sessionTender.getMediaAmount())
                                        .add(NumberUtils.nonNull(tenderLineItem.getForeignAmount())));
                        int priorCount = sessionTender.getMediaCount();
                        priorCount++;
                        sessionTender.setMediaCount(priorCount);
                    } else {
                        // abs() makes the sign of the stored line amount irrelevant: a change line
                        // of -5.00 or 5.00 both take 125.00 down to 120.00, and the count stays as
                        // it was.
                        sessionTender.setMediaAmount(
                                NumberUtils.nonNull(sessionTender.getMediaAmount())
                                .subtract(NumberUtils.nonNull(tenderLineItem.getForeignAmount()).abs()));
                        }
                    } else {
                    // As in the foreign branch, only a TENDER line raises the count; change or a
                    // refund given out lowers the amount and leaves the count.
                    if (tenderLineItem.getTenderStatusCode().equalsIgnoreCase(TenderStatus.TENDER.getName())) {
                        // The local amount is used here; the logic otherwise matches the foreign
                        // branch.
                        sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount())
                                .add(NumberUtils.nonNull(tenderLineItem.getAmount())));
                        int priorCount = sessionTender.getMediaCount();
                        priorCount++;
                        sessionTender.setMediaCount(priorCount);
                    } else {
                        sessionTender.setMediaAmount(NumberUtils.nonNull(sessionTender.getMediaAmount())
                                .subtract(NumberUtils.nonNull(tenderLineItem.getAmount()).abs()));
                    }
                }
            } else {
                // Logged as an error, and the loop goes on with the remaining lines.
                logger_.error("Cannot retrieve SessionTender for tender id " + tender.getTenderId());
            }
        }
        if (session != null) {
            // Reassign the session tenders before persisting the session
            session.setSessionTenders(session.getSessionTenders());
            // Saved once after the loop, so all line updates are written together; a null session
            // is never persisted.
            session = (ISession)DataFactory.makePersistent(session);
        }
    }
}
