/*
 * Runs the end count of the store safe. It counts the tenders whose availability code is DEPOSIT
 * for this workstation and records them as an ENDCOUNT. The summary view type comes from the till
 * count config. The op applies only when the store uses till accountability, and it always asks
 * for the balance status message.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Handles gathering and storage of final tender amounts on a store safe count.
 *
 */
@SuppressWarnings("serial")
public class PromptStoreSafeEndCountOp extends AbstractPromptTillCountOp {

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
    }

    @Override
    public boolean isOperationApplicable() {
        // The store is looked up by this station's retail location on each call, so the
        // applicability check follows that store's current flag.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }

    @Override
    protected TillCountModel createTillCountModel() {
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        // No count method is passed and no summary view type is set on the model, unlike the
        // opening count.
        return new TillCountModel(null, currentSession, getTendersToCount(), null, false, false, getTenderCountTransactionType());
    }

    @Override
    protected boolean displayBalanceStatusMessage () {
        // Always true, whatever the system config says, unlike PromptTillCountOp, which reads a
        // config flag.
        return true;
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.ENDCOUNT;
    }

    @Override
    protected List<Tender> getTendersToCount() {
        return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.DEPOSIT, Long.valueOf(_stationState.getWorkstationId()));
    }
}
