/*
 * Runs the end-of-shift till count over the tenders whose availability code is TILL_COUNT for this
 * workstation and records it as an ENDCOUNT. The summary view type comes from the till count
 * config. The balance status message is shown only when system config asks for it.
 */
package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Handles gathering and storage of final tender amounts.
 *
 */
@SuppressWarnings("serial")
public class PromptTillCountOp extends AbstractPromptTillCountOp {
    
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
    }

    @Override
    protected TillCountModel createTillCountModel() {
        
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        List<Tender> tendersToCount = getTendersToCount(); 
        // No count method is passed here. The sixth argument is true, where the store safe counts
        // pass false.
        TillCountModel model = new TillCountModel(null, currentSession, tendersToCount, null, false, true, getTenderCountTransactionType());
        
        return model;
    }

    @Override
    protected boolean displayBalanceStatusMessage() {
        // Config decides whether the balance status message is shown, where both store safe counts
        // always show it.
        return _sysConfig.getDisplayMsgTillCountStatus();
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.ENDCOUNT;
    }

    @Override
    protected List<Tender> getTendersToCount() {
        // The availability code is TILL_COUNT, not DEPOSIT, which sets this apart from the store
        // safe end count.
        return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.TILL_COUNT, Long.valueOf(_stationState.getWorkstationId()));
    }

}
