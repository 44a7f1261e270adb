/*
 * Prompts for a till audit count of the current session. The tenders offered are those matching
 * the configured TenderAvailability code for this workstation. The count is recorded under the
 * TenderControlTransType parameter, which defaults to TILL_AUDIT. The summary view type comes from
 * system configuration, and no balance status message is shown.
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
 * An operation to prompt for a tender type & amount on the till.
 * 
 */
public class PromptAuditTillCountOp extends AbstractPromptTillCountOp {

    private static final String PARAM_TENDER_AVAILABILITY = "TenderAvailability";
    private static final String PARAM_TENDER_CONTROL_TRANS_TYPE = "TenderControlTransType";

    private TenderAvailabilityCodeType _tenderAvailability;
    /**
     * This default is used when no TenderControlTransType parameter is configured, and it is
     * resolved to a code each time it is asked for.
     */
    private String _tenderControlTransType = "TILL_AUDIT";

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Keys are matched case-insensitively, and unknown keys go to the superclass.
        if (PARAM_TENDER_AVAILABILITY.equalsIgnoreCase(argName)) {
            _tenderAvailability = TenderAvailabilityCodeType.forName(argValue);
        } else if (PARAM_TENDER_CONTROL_TRANS_TYPE.equalsIgnoreCase(argName)) {
            _tenderControlTransType = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected TillCountModel createTillCountModel() {
        ISession currentSession = this.<ISession>getScopedValue(ValueKeys.CURRENT_SESSION);
        // The model is built from the scoped current session, the tenders to count and the
        // transaction type; the other arguments are left null or false.
        TillCountModel countModel = new TillCountModel(null, currentSession, getTendersToCount(), null, false, false,
                getTenderCountTransactionType());
        return countModel;
    }


    @Override
    protected boolean displayBalanceStatusMessage() {
        return false;
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.forName(_tenderControlTransType);
    }

    @Override
    protected List<Tender> getTendersToCount() {
        return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, _tenderAvailability,
                (long) _stationState.getWorkstationId());
    }

}
