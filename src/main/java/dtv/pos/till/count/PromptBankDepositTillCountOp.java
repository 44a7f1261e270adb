/*
 * Runs the bank-deposit till count over the tenders this workstation can deposit. A count is
 * refused while any currency row shows a positive difference: the op moves to INVALID_AMOUNT and
 * shows an error prompt. Once a count completes, autoAdjustStoreSafe may rewrite the current
 * session's tender media amounts to absorb the deposit's differences, depending on configuration
 * and on the session type.
 */
package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of Prompt Bank Deposit operation.
 * 
 */
public class PromptBankDepositTillCountOp extends AbstractPromptTillCountOp {

    @Inject private ILocationFactory _locationFactory;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        IOpState state = getOpState();
        // Both branches delegate to the base class. Only a completion from the post-status-prompt
        // state triggers the adjustment.
        if (POST_STATUS_PROMPT.equals(state)) {
            response = super.handleOpExec(argEvent);
            if (response.getOpStatus().isComplete()) {
                autoAdjustStoreSafe();
            }
        }
        else {
            response = super.handleOpExec(argEvent);
        }
        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The amount check runs before the base class sees the response, so an invalid count
        // neither completes nor adjusts anything here.
        if (checkStoreSafeBelowZero()) {
            setOpState(INVALID_AMOUNT);
            return HELPER.getPromptResponse("BANK_DEPOSIT_CASH_AMOUNT_INVALID", new IFormattable[0]);
        }

        IOpResponse response = super.handlePromptResponse(argEvent);
        if (response.getOpStatus().isComplete()) {
            autoAdjustStoreSafe();
        }
        return response;
    }

    /**
     * Automatically adjust store safe counts to adjust discrepancies during bank deposits.
     */
    protected void autoAdjustStoreSafe() {
        // Does nothing unless the auto-adjust setting is on.
        if (_sysConfig.isStoreSafeDepositDiscrepancyAutoAdjusted()) {
            ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
            List<ISessionTender> sessionTenders = ((ISession) session).getSessionTenders();
            final List<CountSummaryItem> depositCountItems = _model.getCountSummaryList();
            for (CountSummaryItem item : depositCountItems) {

                // Requires at least one tender per item. Only the first tender is used to find the
                // matching session tender.
                Tender tender = item.getTenders().get(0);
                // Register cash remaining is keyed by currency ID and is fetched again for every
                // item.
                Map<String, BigDecimal> totalCashRemainingMap = _tillHelper.getTotalRegisterCashRemaining(_stationState.getRetailLocationId());
                for (ISessionTender sessionTender : sessionTenders) {
                    // Tender IDs are compared case-insensitively. The break after each adjustment
                    // means at most one session tender changes per item.
                    if (tender.getTenderId().equalsIgnoreCase(sessionTender.getTenderId())) {
                        // Add the difference to the table and adjust the Store Safe Table
                        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()
                                || !_tillHelper.isStoreSafeSession(session)
                                || !TenderCategory.CURRENCY.matches(tender.getTenderTypecode())) {
                            // This session does not track store safe, adjust register amount
                            sessionTender.setMediaAmount(sessionTender.getMediaAmount().add(
                                    item.getDifferenceAmount()));
                            // Stores with till accountability, sessions that are not store-safe
                            // sessions, and non-currency tenders take this simple path. For
                            // example, 300 with a difference of -20 becomes 280.
                            break;
                        }
                        else {
                            BigDecimal totalCashRemaining = totalCashRemainingMap.get(_tenderHelper.getCurrencyId(tender));
                            // A currency with no remaining register cash counts as zero so that
                            // the comparisons below still work.
                            if (totalCashRemaining == null) {
                                totalCashRemaining = BigDecimal.ZERO;
                            }
                            // With no difference, the amount changes only when register cash
                            // exceeds it. For example, remaining 500, media 300 and actual 200
                            // give 500 - 200 = 300.
                            if (NumberUtils.isZero(item.getDifferenceAmount())) {
                                // Automatically adjust the difference from the store safe
                                if (NumberUtils.isGreaterThan(totalCashRemaining, sessionTender.getMediaAmount())) {
                                    sessionTender.setMediaAmount(totalCashRemaining.subtract(item.getActualAmount()));
                                }
                            }
                            // Honor the registers total, synch up the storesafe
                            else if (NumberUtils.isGreaterThan(totalCashRemaining, sessionTender.getMediaAmount())) {
                                // With a difference and register cash above the media amount, the
                                // register total wins: remaining 500 and difference -20 give 480.
                                sessionTender.setMediaAmount(totalCashRemaining.add(item.getDifferenceAmount()));
                            }
                            else {
                                // Change the register amount
                                sessionTender.setMediaAmount(sessionTender.getMediaAmount().add(
                                        item.getDifferenceAmount()));
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the amount entered for a currency tender exceeds the current value in the store safe.
     * 
     * @return true if the user has entered a value greater than the count value in the store safe.
     */
    protected boolean checkStoreSafeBelowZero() {
        // Only individual tender rows are checked, and their summary object is cast to Tender.
        for (CountSummaryItem countItem : _model.getCountSummaryList()) {
            if (!countItem.isTenderType() && ((Tender) countItem.getCountSummaryObject()).getTenderTypecode().equalsIgnoreCase(TenderCategory.CURRENCY.getName())) {
                // The first currency row with a positive difference fails the whole deposit. Zero
                // or negative differences pass.
                if (NumberUtils.isPositive(countItem.getDifferenceAmount())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected TillCountModel createTillCountModel() {
        List<Tender> tenders = getTendersToCount();
        ISession currentSession = ((ISession) getScopedValue(ValueKeys.CURRENT_SESSION));
        // The model uses the current session and the BANK_DEPOSIT type. Its own summary type is
        // fixed to MINIMUM, while getCountViewSummaryType reports the configured type.
        TillCountModel model = new TillCountModel(null, currentSession, tenders, null, false, false,
                getTenderCountTransactionType());
        model.setCountViewSummaryType(CountViewSummaryType.MINIMUM);
        return model;
    }

    @Override
    public CountViewSummaryType getCountViewSummaryType() {
        return CountViewSummaryType.forName(_sysConfig.getCountSummaryViewTypeTillCount());
    }

    @Override
    protected boolean displayBalanceStatusMessage() {
        return _sysConfig.isStoreSafeDepositValidated();
    }

    @Override
    protected List<CountSummaryItem> getCountSummaryList() {
        return _model.getCountSummaryList();
    }

    @Override
    protected TenderControlTransTypeCode getTenderCountTransactionType() {
        return TenderControlTransTypeCode.BANK_DEPOSIT;
    }

    @Override
    protected List<Tender> getTendersToCount() {
        // Deposit tenders are those with the DEPOSIT availability code for this workstation,
        // looked up through the transaction date provider.
        return _tenderHelper.getTendersByAvailabilityCode(_transDateProvider, TenderAvailabilityCodeType.DEPOSIT,
                (long) _stationState.getWorkstationId());
    }

}
