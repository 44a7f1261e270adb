/*
 * Moves each countable cash tender's till balance into the store safe during a rolling close, and
 * records what stays behind as the repository float's last closing cash amount. The session comes
 * from CURRENT_SESSION, and the optional per-tender picked-up amounts come from
 * CURRENT_TENDER_DEPOSIT_AMOUNTS. For each tender, the remainder (media amount minus picked-up
 * amount) is recorded as the last closing amount and added to the safe. The session tender keeps
 * only the picked-up amount. Example: media 500 and picked up 300 give a last closing of 200, add
 * 200 to the safe and leave 300 on the session tender. With no picked-up amount, all 500 goes to
 * the safe and the session tender drops to zero.
 */
package dtv.pos.till.rollingclose;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sets the last closing balance based on the confirmed tender declared amounts.
 */
public class UpdateLastClosingBalanceOp extends Operation {

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private TillHelper _tillHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        // Reloaded by object id and set back on the session, so the float changes below land on
        // the freshly loaded repository.
        ITenderRepository tenderRepository = getTenderRepository(session);
        Map<Tender, BigDecimal> depositAmts = (Map<Tender, BigDecimal>) getScopedValue(
                ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS);
        // Loaded once and shared by every tender in the loop, so each tender adds into this same
        // safe session.
        ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());

        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
                (long) _stationState.getWorkstationId())) {
            ISessionTender sessionTender = _tillHelper.getSessionTender(session, tender.getTenderId(),
                    Long.valueOf(_stationState.getWorkstationId()), "UpdateLastClosingBalance");
            ISessionTender storeSafeCash = _tillHelper.getSessionTender(storeSafeSession, tender.getTenderId(),
                    Long.valueOf(_stationState.getWorkstationId()), "UpdateLastClosingBalance");
            // A missing deposit map and a tender absent from that map are handled the same way:
            // nothing was picked up.
            BigDecimal pickedUpAmt = null;
            if (depositAmts != null) {
                pickedUpAmt = depositAmts.get(tender);
            }
            if (pickedUpAmt != null) {
                tenderRepository.getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender))
                        .setLastClosingCashAmt(sessionTender.getMediaAmount().subtract(pickedUpAmt));
                storeSafeCash.setMediaAmount(storeSafeCash.getMediaAmount().add(
                        sessionTender.getMediaAmount().subtract(pickedUpAmt)));
                // Must come after the two lines above, because they read the session tender's
                // amount from before this change.
                sessionTender.setMediaAmount(pickedUpAmt);
            } else {
                tenderRepository.getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender))
                        .setLastClosingCashAmt(sessionTender.getMediaAmount());
                storeSafeCash.setMediaAmount(storeSafeCash.getMediaAmount().add(sessionTender.getMediaAmount()));
                // Zeroed only after its full amount has been recorded as the last closing amount
                // and added to the safe.
                sessionTender.setMediaAmount(BigDecimal.ZERO);
            }

            // The session tender's media count is added in full, whether or not part of the amount
            // was picked up.
            storeSafeCash.setMediaCount(storeSafeCash.getMediaCount() + sessionTender.getMediaCount());
            // Only the safe tender is passed to makePersistent here. The session tender and the
            // repository float are changed on their objects without a makePersistent call in this
            // method.
            DataFactory.makePersistent(storeSafeCash);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType().enabled();
    }

    /**
     * Reloads the session's tender repository by its object id, sets the reloaded instance back on
     * the session and returns it.
     */
    private ITenderRepository getTenderRepository(ISession session) {
        ITenderRepository tenderRepository = session.getTenderRepository();
        IObjectId id = tenderRepository.getObjectId();
        tenderRepository = (ITenderRepository) DataFactory.getObjectById(id);
        session.setTenderRepository(tenderRepository);
        return tenderRepository;
    }
}
