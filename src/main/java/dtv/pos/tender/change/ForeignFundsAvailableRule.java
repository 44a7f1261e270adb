package dtv.pos.tender.change;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Business rule that determines if we actually have enough foreign funds in our till to provide
 * the customer change.
 */
public class ForeignFundsAvailableRule extends AbstractSecuredValidationRule {

    @Inject private TransactionScope _transactionScope;
    @Inject private TenderHelper _tenderHelper;
    @Inject private TillHelper _tillHelper;
    @Inject private SessionManager _sessionManager;

    /** {@inheritDoc} */
    @Override public IValidationResult validate() {
        IValidationResult results = IValidationResult.SUCCESS;

        // locate the selected change tender
        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);

        // if this is a foreign currency tender, perform our validation logic
        if (_tenderHelper.isForeignTender(tender)) {
            BigDecimal transactionTotal = _transactionScope.getTransaction().getTotal();
            BigDecimal amountTendered = _transactionScope.getTransaction().getAmountTendered();
            // The change is the absolute gap between total and tendered, so over- and
            // under-tendering give the same figure; the rounding difference is not added here.
            // E.g. total 10.00, tendered 25.00 gives 15.00.
            BigDecimal changeAmount = transactionTotal.subtract(amountTendered).abs();

            // The scale passed in comes from the configured currency's default fraction digits,
            // not from the selected tender's currency.
            if (!hasSufficentFunds(tender, changeAmount, ConfigurationMgr.getCurrency()
                .getDefaultFractionDigits())) {
                IFormattable tenderDesc = FF.getSimpleFormattable(tender.getDescription());
                IFormattable msg =
                        FF.getTranslatable("_changeTenderInsufficient",
                                new IFormattable[] {tenderDesc});
                // On shortfall the result is overridable under this rule's privilege; otherwise
                // SUCCESS is returned unchanged.
                results = ValidationResult.getOverridable(msg, getPrivilege());
            }
        }

        return results;
    }

    /**
     * Helper method that performs the logic which determines if we have enough funds on hand to
     * support the changeAmount
     */
    protected boolean hasSufficentFunds(Tender argTender, BigDecimal argAmount,
            int argRounding) {
        // first convert the change amount we owe to the customer back to foreign currency
        BigDecimal exchangeRate =
                _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(argTender),
                        _stationState.getRetailLocationId());
        BigDecimal foreignAmount = argAmount.multiply(exchangeRate);
        // UP rounds away from zero, so the foreign amount needed is never understated. E.g. 15.00
        // * 0.8327 = 12.490500 becomes 12.50, where HALF_UP would give 12.49.
        foreignAmount = foreignAmount.setScale(argRounding, RoundingMode.UP);

        // retrieve the ISessionTender that represents the types of funds
        // brought into this current session
        ISessionTender sessionTender =
                _tillHelper.getSessionTender(_sessionManager.getSession(), argTender.getTenderId(),
                        Long.valueOf(_stationState.getWorkstationId()), null);
        // Media amount is what this session holds for the tender on this workstation.
        BigDecimal mediaAmount = sessionTender.getMediaAmount();

        // now determine if we have enough money on hand to overcome this amount
        return NumberUtils.isLessThanOrEqual(foreignAmount, mediaAmount);
    }
}
