/*
 * Builds the prompt for the amount coming in on a tender exchange, resolving the tender from the
 * current tender line. When a default is used, it starts from the transaction's amount due,
 * replaces it with the user's tender limit if settings exist, and caps it by the absolute amount
 * due. For local currency the cap is first scaled with the configured rounding. It then floors the
 * result at zero and passes it through the inherited default-value hook before it is shown.
 */
package dtv.pos.tender.exchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.PromptTenderAmtOp;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts for the incoming exchange amount. Prompt overrides are used only when a tender line
 * exists and its first tender options entry defaults to the amount due: they offer the amount due,
 * within the user's maximum accept amount less what this tender already holds.
 */
public class PromptIncomingTenderExchangeAmountOp extends PromptTenderAmtOp {
    private static final Logger _logger =
            LogManager.getLogger(PromptIncomingTenderExchangeAmountOp.class);

    @Override
    public String getDefaultPromptKey() {
        return "INCOMING_TENDER_EXCHANGE_AMOUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] promptArgs) {
        ITenderLineItem tenderLine =
                this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The tender is looked up before the null check on the line below, so it is resolved from
        // whatever line is in scope.
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");

        PromptOverrideProperties overrides = createPromptOverrides();
        // Only the first tender options entry is consulted to decide whether a default is offered.
        if (tenderLine != null
                && ((TenderOptions) tender.getTenderOptions().get(0)).getDfltToAmountDue()) {
            IPosTransaction trans = this._transactionScope.getTransaction();
            // The signed amount due is the starting limit and stays the limit when no user
            // settings are found.
            BigDecimal maxAllowed = trans.getAmountDue();

            String tid = tenderLine.getTenderId();
            TenderUsageCodeType usage =
                    this.<TenderUsageCodeType>getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);

            IGroup group = _stationState.getSystemUser().getPrimaryGroup();
            // A missing primary group is only logged; the null group is still passed on to the
            // settings lookup.
            if (group == null) {
                this._logger.warn("system user (operatorId='"
                        + _stationState.getSystemUser().getOperatorId() + "') has no primary group");
            }
            TenderUserSettings settings = this._tenderHelper.getTenderSettings(group, tid,
                    usage, _stationState.getWorkstationId());
            if (settings != null) {
                // The user's limit is reduced by what this tender already totals in the
                // transaction, e.g. a maximum of 500 with 120 already taken leaves 380.
                maxAllowed = settings.getMaximumAcceptAmount();
                maxAllowed = maxAllowed
                                .subtract(this._tenderHelper.getTotalForTender(tender, trans));
            }

            // The absolute amount due caps the limit in both currency branches.
            BigDecimal amountDue = trans.getAmountDue().abs();

            // do currency rounding if necessary inside the min logic
            if ((this._tenderHelper.isLocalCurrency(tender))) {
                int scale = ConfigurationMgr.getCurrency().getDefaultFractionDigits();
                RoundingMode roundingMode = ConfigurationMgr.getLocalCurrencyRoundingMode();

                // The amount due is scaled to the currency's default fraction digits before the
                // minimum is taken, and the result is then passed through NumberUtils.roundTo with
                // a coin value of 1 and the same rounding mode.
                amountDue = amountDue.setScale(scale, roundingMode);
                maxAllowed = maxAllowed.min(amountDue);
                int coin = 1;
                maxAllowed = NumberUtils.roundTo(maxAllowed, coin, roundingMode);
            } else {
                maxAllowed = maxAllowed.min(amountDue);
            }
            // A limit already used up goes negative, e.g. 100 allowed with 150 taken gives -50, so
            // it is floored at zero.
            maxAllowed = maxAllowed.max(BigDecimal.ZERO);
            maxAllowed = getDefaultValue(tender, maxAllowed);
            overrides.setDefaultValue(maxAllowed);

            return HELPER.getPromptResponse(getDefaultPromptKey(), overrides, promptArgs);
        }

        // Without a tender line or a default-to-amount-due option, the prompt is shown with no
        // overrides.
        return HELPER.getPromptResponse(getDefaultPromptKey(), promptArgs);
    }
}
