/*
 * Prompts for the starting cash of CURRENT_TENDER in CURRENT_TENDER_REPOSITORY, pre-filled with
 * that repository float's default cash float. The entry goes into the
 * CURRENT_TILL_STARTING_CASH_AMOUNTS map under the tender's currency id. That map must already be
 * in scope, as PromptMultipleIssueTillStartingCashOp sets up along with CURRENT_TENDER for each
 * tender. The raw entry is also stored as ENTERED_TILL_AMOUNT when the prompt event arrives. An
 * ABORT_CHANGES action ends the op with a silent error instead of the base handling.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import javax.inject.Inject;

/**
 * Prompts the user for the starting cash amount of the current tender. The entered amount is kept
 * in memory in the scoped value CURRENT_TILL_STARTING_CASH_AMOUNTS, keyed by currency.
 */
public class PromptIssueTillStartingCashOp extends AbstractPromptOp {

    @Inject
    private TenderHelper _tenderHelper;

    public PromptIssueTillStartingCashOp() {}

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_START_TILL_CASH_COUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey,
            IFormattable[] argPromptArgs) {
        // Both scoped values must be set before the prompt is built, since both are dereferenced
        // without checks.
        Tender currentTender = (Tender) getScopedValue(ValueKeys.CURRENT_TENDER);
        ITenderRepository repo =
                (ITenderRepository) getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY);
        // The float is chosen by the current tender's currency id, so each currency of a
        // repository has its own default.
        ITenderRepositoryFloat repoFloat =
                repo.getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(currentTender));

        BigDecimal defaultStartingAmt = repoFloat.getDefaultCashFloat();
        // nonNull replaces a missing default with a non-null value before rounding.
        defaultStartingAmt = NumberUtils.nonNull(defaultStartingAmt);

        // The scale comes from the configured currency, not the tender's. With 2 fraction digits,
        // 12.345 rounds HALF_EVEN to 12.34 and 100 becomes 100.00.
        int roundingDigits = ConfigurationMgr.getCurrency().getDefaultFractionDigits();
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides
                .setDefaultValue(defaultStartingAmt.setScale(roundingDigits, RoundingMode.HALF_EVEN));

        return HELPER.getPromptResponse(argKey, overrides, argPromptArgs);
    }

    /*
     * @see dtv.pos.framework.ui.prompt.IPromptMethods#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Kept as ENTERED_TILL_AMOUNT before the base class processes the event.
        setScopedValue(ValueKeys.ENTERED_TILL_AMOUNT, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The map key is the tender's currency id, not the tender itself.
        String currencyId = _tenderHelper.getCurrencyId(
                (Tender) getScopedValue(ValueKeys.CURRENT_TENDER));
        // Unchecked cast; a missing map would make the put below throw NullPointerException.
        Map<String, BigDecimal> startingAmounts = (Map<String, BigDecimal>) getScopedValue(
                ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS);
        // put replaces any earlier amount for the same currency, so two tenders sharing a currency
        // keep only the last entry.
        startingAmounts.put(currencyId, getBigDecimal(argEvent));
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        String tenderDesc = ((Tender) getScopedValue(ValueKeys.CURRENT_TENDER)).getDescription();
        return new IFormattable[] {_formattables.getSimpleFormattable(tenderDesc)};
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IOpResponse retVal;
        // Compares the incoming action key with the key looked up by the name ABORT_CHANGES.
        if (argEvent.getActionKey().equals(XstDataActionKey.valueOf("ABORT_CHANGES"))) {
            retVal = HELPER.silentErrorResponse();
        } else {
            retVal = super.handleDataAction(argEvent);
        }

        return retVal;
    }

}
