/*
 * Starts a rolling close by obtaining a tender control transaction typed BEGINCOUNT, then looks up
 * the tender repository assigned to this workstation and publishes it both in scope and on the
 * current session. For each countable cash tender it picks a starting amount from that
 * repository's float for the tender's currency. Under INSERT_PREDEFINED_FLOAT that amount is the
 * default cash float, and otherwise it is the last closing cash amount, with zero when no float
 * exists. The resulting tender-to-amount map is stored as the entered tender counts for later
 * steps. The op runs only when the configured rolling close type is enabled.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Creates a BEGINCOUNT type TenderControlTransaction to start the rolling close to record the
 * balance for any active session(s)
 */
public class AutoCreateRollingCloseBeginCountOp extends
    AbstractCreateTransactionAsNeededOp<ITenderControlTransaction> {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The result is discarded; the call matters because the overridden getTransaction sets the
        // BEGINCOUNT type code on the transaction.
        getTransaction();

        ITenderRepository tndrRepository = _tillHelper.getTenderRepositoryForWorkstation(
            _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        // The session value is cast and used without a null check, so CURRENT_SESSION must already
        // be in scope before this op runs.
        setScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY, tndrRepository);
        ((ISession)getScopedValue(ValueKeys.CURRENT_SESSION)).setTenderRepository(tndrRepository);

        Map<Tender, BigDecimal> startingTenderCounts = new HashMap<Tender, BigDecimal>();
        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
            _stationState.getWorkstationId())) {
            ITenderRepositoryFloat tillFloat = tndrRepository
                .getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender));
            BigDecimal beginCountAmt;

            // Example: with INSERT_PREDEFINED_FLOAT and a float whose default is 200.00, the begin
            // count is 200.00; under any other enabled type the float's last closing amount is
            // used instead.
            if (ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT) {
                beginCountAmt = (tillFloat == null) ? BigDecimal.ZERO : NumberUtils
                    .nonNull(tillFloat.getDefaultCashFloat());
            } else {
                beginCountAmt = (tillFloat == null) ? BigDecimal.ZERO : NumberUtils
                    .nonNull(tillFloat.getLastClosingCashAmt());
            }
            // A HashMap keyed by Tender does not keep the helper's order, and a tender returned
            // twice keeps only its last amount.
            startingTenderCounts.put(tender, beginCountAmt);
        }
        setScopedValue(ValueKeys.ENTERED_TENDER_COUNTS, startingTenderCounts);
        return HELPER.completeResponse();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType().enabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ITenderControlTransaction getTransaction() {
        ITenderControlTransaction transaction = super.getTransaction();
        // The type code is set on every call, so repeated calls leave the same transaction marked
        // BEGINCOUNT.
        transaction.setTypeCode(TenderControlTransTypeCode.BEGINCOUNT.getName());
        return transaction;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected TransactionType<ITenderControlTransaction> getTransactionType() {
        return TransactionType.TENDER_CONTROL;
    }
}
