package dtv.pos.till.rollingclose;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.TenderHelper;
import dtv.ui.UIResourceManager;
import dtv.util.CurrencyUtils;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * Prompts for the amount the operator wants to pick up from the till for the current tender and
 * stores the entered amount in the deposit amounts on scope.
 */
public class PromptRollingClosingPickupAmtOp extends Operation {

    /**
     * Marks that the pickup prompt has been shown. A null state means the first pass.
     */
    private final IOpState POST_NOTIFY_PROMPT = new OpState("POST_NOTIFY_PROMPT");

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Tender tender = getScopedValue(ValueKeys.CURRENT_TENDER);
        BigDecimal totalCashAmount = BigDecimal.ZERO;
        BigDecimal pickupAmount = BigDecimal.ZERO;

        Map<Tender, BigDecimal> cashCounts = getScopedValue(ValueKeys.ENTERED_TENDER_COUNTS);
        // A tender with no count is treated as zero.
        totalCashAmount = NumberUtils.nonNull(cashCounts.get(tender));
        String currencyId = _tenderHelper.getCurrencyId(tender);

        // First pass: prompt for the amount above the default cash float to pick up.
        if (getOpState() == null) {
            // The repository is reloaded by object id instead of using the session's cached
            // instance. The session is then pointed at the reloaded one.
            ITenderRepository tenderRepository =
                    getTenderRepository(getScopedValue(ValueKeys.CURRENT_SESSION));

            // Get default cash float for currency
            BigDecimal defaultClosingBalance = tenderRepository
                    .getTenderRepositoryFloatForCurrency(currencyId)
                    .getDefaultCashFloat();

            //If the counted amount does not exceed the default cash float, there is nothing to
            //pick up.
            if (NumberUtils.isGreaterThanOrEqual(defaultClosingBalance, totalCashAmount)) {
                return HELPER.completeResponse();
            }

            IFormattable[] args = new IFormattable[]
                    {_formattables.getSimpleFormattable(tender.getDescription())};
            // Example: 523.40 counted against a 200.00 float gives 323.40 before rounding by the
            // configured pickup rounding factor.
            pickupAmount = calculatePickupAmt(totalCashAmount, defaultClosingBalance);

            //If the rounded pickup amount is 0, the prompt for this tender is skipped.
            if (pickupAmount.compareTo(BigDecimal.ZERO) == 0) {
                return HELPER.completeResponse();
            }

            // The state must be set before the prompt is returned, so the response is handled by
            // the second branch.
            setOpState(POST_NOTIFY_PROMPT);

            // A currency-specific icon is used when a resource exists for it. Otherwise the
            // generic currency icon is used.
            String key = "_imagePromptCurrency" + currencyId;
            if (UIResourceManager.getInstance().getString(key) == null) {
                key = "_imagePromptCurrency";
            }

            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setIconKeyOverride(key);
            overrides.setDefaultValue(pickupAmount);
            return HELPER.getPromptResponse("PROMPT_FLOAT_PICKUP_AMOUNT", overrides, args);

        } else if (getOpState() == POST_NOTIFY_PROMPT) {
            // Event data that is not a BigDecimal completes the op without recording a deposit
            // amount.
            if (argEvent != null && argEvent.getData() != null
                    && argEvent.getData() instanceof BigDecimal) {
                BigDecimal enteredAmt = (BigDecimal) argEvent.getData();

                //The max value we can pick up is the total counted in the till, minus the
                //configured minimum cash in the till.
                BigDecimal minCashAmount, maxPickupAllowed;
                minCashAmount = _sysConfig.getMinimumCashInTill();
                // Example: 523.40 counted with a 100.00 minimum allows up to 423.40. The limit is
                // checked against the minimum cash, not the default float, so more than the
                // suggested amount may be entered. If the minimum exceeds the count, the limit is
                // clamped to zero.
                maxPickupAllowed = totalCashAmount.subtract(minCashAmount);

                if (NumberUtils.isNegative(maxPickupAllowed)) {
                    maxPickupAllowed = BigDecimal.ZERO;
                }

                //The entered amount cannot be greater than the max pickup allowed
                if (NumberUtils.isGreaterThan(enteredAmt, maxPickupAllowed)) {
                    IFormattable minAmountArg = _formattables.getSimpleFormattable(minCashAmount,
                            FormatterType.MONEY);
                    IFormattable tenderDesc = _formattables
                            .getSimpleFormattable(tender.getDescription());

                    // Resetting the state means the next pass starts over from the first branch
                    // and prompts again with the suggested amount.
                    setOpState(null);
                    return HELPER.getPromptResponse(
                            "ROLLING_CLOSE_PICKUP_EXCEED_CURRENT_TOTAL_CASH",
                            new IFormattable[]{tenderDesc, minAmountArg});
                } else {
                    // Update object on scope to mark deposit amount
                    Map<Tender, BigDecimal> depositAmount = getScopedValue
                            (ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS);
                    // Any amount up to the maximum is recorded, including zero.
                    depositAmount.put(tender, enteredAmt);
                }
            }

            // move on to the next tender
            return HELPER.completeResponse();
        }
        return HELPER.completeResponse();
    }

    /**
     * Based on the total cash amount and the default cash float, calculate the amount to pick up
     * <p>
     *
     * @param argTotalCashAmt   total from tender counts
     * @param argDefaultCashFloat expected amount
     *
     * @return amount to pickup
     */
    private BigDecimal calculatePickupAmt(BigDecimal argTotalCashAmt, BigDecimal
            argDefaultCashFloat) {
        return CurrencyUtils.round(argTotalCashAmt.subtract(argDefaultCashFloat),
                _sysConfig.getPickupFloatRoundingFactor());
    }

    /**
     * Get a reloaded instance of the tender repository of the session
     * <p>
     *
     * @param session session to refresh
     *
     * @return TenderRepository
     */
    private ITenderRepository getTenderRepository(ISession session) {
        ITenderRepository tenderRepository = session.getTenderRepository();
        IObjectId id = tenderRepository.getObjectId();
        tenderRepository = (ITenderRepository)DataFactory.getObjectById(id);
        session.setTenderRepository(tenderRepository);

        return tenderRepository;
    }
}
