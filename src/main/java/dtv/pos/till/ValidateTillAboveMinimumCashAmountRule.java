/*
 * Validation rule that fails when the till's local-currency amount is below the configured minimum
 * cash in till. The check only runs when the tender in scope under SELECTED_TENDER is the local
 * currency. It then fetches the current session's tender for the local currency tender id, this
 * workstation and the rule's source description. That tender's media amount is compared to the
 * system configuration minimum.
 */
package dtv.pos.till;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateTillAboveMinimumCashAmountRule extends AbstractValidationRule {
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Check if till amount falls below min cash in till amount for pickup and payout operations.
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        final ISession session = _sessionManager.getSession();
        final Tender selectedTender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        if (_tenderHelper.isLocalCurrency(selectedTender)) {
            final ISessionTender cashSessionTndr = _tillHelper.getSessionTender(session,
                _tenderHelper.getLocalCurrencyTenderId(),
                Long.valueOf(_stationState.getWorkstationId()),
                getSourceDescription());
            final BigDecimal minCashAmount = _sysConfig.getMinimumCashInTill();

            // A missing session tender passes. The comparison is strict: with a minimum of 50.00,
            // a media amount of 49.99 fails and 50.00 passes.
            if (cashSessionTndr != null && NumberUtils.isLessThan(cashSessionTndr.getMediaAmount(), minCashAmount)) {
                final IFormattable amountArg = FF.getSimpleFormattable(cashSessionTndr.getMediaAmount(),
                    FormatterType.MONEY);
                final IFormattable minArg = (FF.getSimpleFormattable(minCashAmount, FormatterType.MONEY));
                // The failure message is a translatable built from the key
                // _tillPickupTillBelowMinimum, with the current amount first and the minimum
                // second, both formatted as money.
                final IFormattable msg = FF.getTranslatable("_tillPickupTillBelowMinimum",
                    new IFormattable[] {amountArg, minArg});
                return SimpleValidationResult.getFailed(msg);
            }
        }
        return result;
    }
}
