package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Iterates over the tenders of the current session that are eligible for a float pickup. The
 * media amounts of those tenders are put on scope as the entered tender counts, and an empty
 * map of deposit amounts is put on scope to be filled while iterating.
 */
public class PromptRollingClosingPickupAmountsOp extends AbstractIteratingOp<Tender> {

    @Inject
    private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable(){
        //Only applies when the rolling close type picks up the float.
        return ConfigurationMgr.getRollingCloseType().pickupFloat();
    }

    /**
     * Before iteration begins, this puts the counts and a new empty deposit map on scope.
     * PromptRollingClosingPickupAmtOp reads both of them. Because the tenders come from a HashMap
     * key set, their order is unspecified.
     */
    @Override
    protected List<Tender> getObjects(IXstEvent argEvent) {
        //The general idea is to look at all tenders in the session, and deposit amounts that are
        //greater than the total amount that should remain in the tender repository. Then, prompt
        //the user to deposit or pick up the over amount.
        ISession currentSession = getScopedValue(ValueKeys.CURRENT_SESSION);
        // Entries are keyed by Tender, so a second session tender resolving to an equal Tender
        // replaces the earlier media amount.
        Map<Tender, BigDecimal> currentCashCounts = new HashMap<>();

        for (ISessionTender sessionTender : currentSession.getSessionTenders()) {

            Tender tender = _tenderHelper.getTender(sessionTender.getTenderId(),
                    (long) _stationState.getWorkstationId(),
                    PromptRollingClosingPickupAmountsOp.class.getSimpleName());

            //Only local currency tenders and foreign tenders that allow change are included.
            if (_tenderHelper.isLocalCurrency(tender)
                    || ((TenderOptions) tender.getTenderOptions().get(0)).getChangeAllowedWhenForeign()) {

                currentCashCounts.put(tender, sessionTender.getMediaAmount());
            }
        }
        setScopedValue(ValueKeys.ENTERED_TENDER_COUNTS, currentCashCounts);
        // A new map on each run keeps deposit amounts from an earlier run from carrying over.
        setScopedValue(ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS, new HashMap<>());

        return new ArrayList<>(currentCashCounts.keySet());
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleObject(IXstEvent aEvent, Tender argTender) {
        // The tender must be on scope before the child ops run, because they read CURRENT_TENDER.
        setScopedValue(ValueKeys.CURRENT_TENDER, argTender);
        return super.handleObject(aEvent, argTender);
    }
}
