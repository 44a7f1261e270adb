package dtv.pos.tender.cashsuggestion;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.modifytender.PromptModifyTenderAmountOp;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("nls")
/**
 * Displays cash suggestion buttons on the modify tender amount prompt.
 */
public class CashSuggestionPromptModifyTenderAmountOp
        extends PromptModifyTenderAmountOp {
    @Inject
    private CashSuggestionHelper _csHelper;

    /** Used to look up the prompt */
    @Inject
    private IPromptFactory _promptFactory;
    /**
     * Unlike CashSuggestionPromptTenderAmtOp, this class never resets this flag in
     * handleInitialState.
     */
    private boolean initButtons_ = false;

    @Override
    protected PromptOverrideProperties createPromptOverrides() {
        PromptOverrideProperties overrides = super.createPromptOverrides();
        ITenderLineItem tenderLine =
                (ITenderLineItem)getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The tender line must be present in scope; it is dereferenced here without a check.
        Tender tender =
                _tenderHelper.getTenderByLine(tenderLine, tenderLine.getWorkstationId(), "");
        if (_csHelper.isCashSuggestionButtonsEnabled(tender) && !initButtons_) {
            initButtons_ = true;
            IPrompt prompt = _promptFactory.getPrompt(getPromptKey());

            List<IXstAction> actions = new ArrayList<IXstAction>(prompt.getActions());

            /*
             * The cash suggestions are calculated from the amount due including this tender line.
             */
            List<IXstAction> cashSuggestions = _csHelper
                    .setupCashButtons(getCashSuggestionMax(tenderLine), tender);
            actions.addAll(cashSuggestions);
            overrides.setActionOverrides(actions);
        }

        return overrides;
    }

    /**
     * Get the maximum bill amount to use to calculate the cash suggestion buttons. This is the
     * amount due of the transaction plus the amount of the current tender line. For a foreign
     * currency tender the value is converted to the foreign currency, scaled and rounded up.
     *
     * @param argTenderLine the tender line to get the transaction from
     * @return the maximum amount to use for the cash suggestion buttons
     */
    protected BigDecimal getCashSuggestionMax(ITenderLineItem argTenderLine) {
        Tender tender = _tenderHelper.getTenderByLine(argTenderLine, argTenderLine
                .getWorkstationId(), "");
        // The line being modified is already counted as paid, so its amount is added back.
        // Example: 10.00 due plus a 40.00 line gives 50.00.
        BigDecimal localCurrencyAmountDue = argTenderLine.getParentTransaction().getAmountDue()
                .add(argTenderLine.getAmount());
        if (!_tenderHelper.isForeignCurrency(tender)) {
            // A local currency amount is returned as is, with no conversion or rounding.
            return localCurrencyAmountDue;
        }

        BigDecimal value = localCurrencyAmountDue.multiply(_tenderHelper.getExchangeRate(
                _tenderHelper.getCurrencyId(tender), _stationState.getRetailLocationId()));
        Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
        // Rounds up to the currency's digits, for example 50.00 × 0.9137 = 45.685 becomes 45.69.
        value = value.setScale(currency.getDefaultFractionDigits(), RoundingMode.UP);

        // Tender-specific rounding is also applied upward, so the maximum never falls below the
        // converted amount.
        return _tenderHelper.getRoundingAmountByTender(tender, value, RoundingMode.UP,
                argTenderLine.getWorkstationId());
    }

    @Override
    protected IOpResponse handleInitialState(final IXstEvent argEvent) {
        ITenderLineItem tenderLine =
                (ITenderLineItem)getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        // Remember the original amounts of the tender line
        setScopedValue(ValueKeys.CURRENT_TENDER_ORIGINAL_AMOUNT, tenderLine.getAmount());
        setScopedValue(ValueKeys.CURRENT_TENDER_ORIGINAL_FOREIGN_AMOUNT,
                tenderLine.getForeignAmount());

        return super.handleInitialState(argEvent);
    }
}
