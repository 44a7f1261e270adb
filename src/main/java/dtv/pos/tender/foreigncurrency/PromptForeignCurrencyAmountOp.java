/*
 * Prompts for a tender amount in a foreign currency and records the entry on the current tender
 * line. The default amount is the local currency tender's maximum prompt amount. getDefaultValue
 * converts it at the exchange rate and rounds it up, and getDefaultAmountDue then scales it to the
 * currency's digits. The HideDefaultAmountDue parameter and a zero default decide the prompt key,
 * the arguments, and whether a zero default is forced. getTenderAmountData gives validation the
 * entered amount, the tendered total, and the balance due converted into the tender's currency.
 */
package dtv.pos.tender.foreigncurrency;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.config.LiteralConfig;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.PromptTenderAmtOp;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.Money;
import dtv.util.config.ConfigUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PromptForeignCurrencyAmountOp prompts for currency tender amount.
 */
public class PromptForeignCurrencyAmountOp extends PromptTenderAmtOp {

    private static final Logger _logger = LogManager.getLogger(PromptForeignCurrencyAmountOp.class);

    @Inject
    private FormatterFactory _formatter;

    /**
     * Set from the HideDefaultAmountDue parameter. When true, the prompt is prefilled with zero,
     * uses the no-amount key, and takes the base prompt arguments.
     */
    private boolean hideDefaultAmountDue_ = false;

    /**
     * Returns the default prompt key
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        // The full default amount is recomputed here. compareTo ignores scale, so 0.00 counts as
        // zero and selects ENTER_FOREIGN_CURRENCY_NO_AMT_DUE.
        if ((isHideDefaultAmountDue() == false) && (getDefaultAmountDue().compareTo(BigDecimal.ZERO) != 0)) {
            return "ENTER_FOREIGN_CURRENCY_AMOUNT";
        } else {
            return "ENTER_FOREIGN_CURRENCY_NO_AMT_DUE";
        }
    }

    /**
     * Override of getPromptResponse to allow the use of "HideDefaultAmountDue" to hide the default amount due.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] promptArgs) {
        if (isHideDefaultAmountDue()) {
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            // Forces a zero default so no amount is prefilled. This path skips the base
            // getPromptResponse entirely.
            overrides.setDefaultValue(BigDecimal.ZERO);
            return HELPER.getPromptResponse(argPromptKey, overrides, promptArgs);
        }
        return super.getPromptResponse(argEvent, argPromptKey, promptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderLineItem line = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // CURRENT_TENDER_LINE must already be in scope, as PromptForeignCurrencyTenderOp sets it
        // when a tender is chosen.
        setForeignTenderValues(argEvent, line);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("HideDefaultAmountDue".equalsIgnoreCase(argName)) {
            // The name is matched ignoring case. All other parameters go to the base class.
            hideDefaultAmountDue_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the default amount due for the tender, in the tender's currency.
     *
     * @return the tender's default amount due
     */
    @Override
    protected BigDecimal getDefaultAmountDue() {
        BigDecimal dftAmtDue = BigDecimal.ZERO;
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group is only logged, and the computation continues with a null group.
        if (group == null) {
            _logger.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() + "') has no primary group");
        }

        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        // Currency.getInstance throws IllegalArgumentException unless the tender's currency ID is
        // an ISO 4217 code.
        Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));

        Tender localCurrencyTender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                (long) _stationState.getWorkstationId(), "");
        // The maximum is taken for the local currency tender, so at this point dftAmtDue is still
        // in local currency.
        dftAmtDue = _tenderHelper.getMaxPromptAmount(localCurrencyTender, tenderUsage,
                _transactionScope.getTransaction(), false, group, _stationState.getWorkstationId());
        dftAmtDue = getDefaultValue(tender, dftAmtDue);
        // The currency's digits are applied again to whatever the tender rounding returned, this
        // time with the local currency rounding mode.
        dftAmtDue = dftAmtDue.setScale(currency.getDefaultFractionDigits(),
                ConfigurationMgr.getLocalCurrencyRoundingMode());
        return dftAmtDue;
    }

    /**
     * Calculate the default value for the tender.
     *
     * @param argTender that is being used
     * @param argValue  default amount based on local currency tender properties
     * @return value in foreign currency according to exchange rate
     */
    @Override
    protected BigDecimal getDefaultValue(Tender argTender, BigDecimal argValue) {
        // Worked example: 10.01 local at a rate of 1.333 gives 13.34333. Scaling to two digits
        // rounding UP gives 13.35, and tender-specific rounding is then applied, also UP.
        BigDecimal value = argValue.multiply(_tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(argTender),
                _stationState.getRetailLocationId()));
        Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(argTender));
        value = value.setScale(currency.getDefaultFractionDigits(), RoundingMode.UP);
        return _tenderHelper.getRoundingAmountByTender(argTender, value, RoundingMode.UP,
                Long.valueOf(_stationState.getWorkstationId()));
    }

    /**
     * Gets the arguments for prompt.
     *
     * @param argEvent the event which triggered this operation
     * @return the arguments for this prompt
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // When the amount is hidden, the base arguments are used, so no amount appears in the
        // prompt.
        if (isHideDefaultAmountDue()) {
            return super.getPromptArgs(argEvent);
        }

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
        // Recomputed so that the amount shown matches the default offered.
        BigDecimal limit = getDefaultAmountDue();
        Money moneyOption = new Money(limit, currency);

        LiteralConfig literal = new LiteralConfig(_formatter.getMoneyFormatter().format(moneyOption,
                OutputContextType.VIEW));
        // Despite its name, currencySymbol holds the whole formatted money string, such as the
        // amount with its currency formatting. It becomes the first prompt argument, and the
        // tender description becomes the second.
        String currencySymbol = literal.getConfigValue();
        return new IFormattable[] {_formattables.getSimpleFormattable(currencySymbol),
                _formattables.getSimpleFormattable(tender.getDescription())};
    }

    @Override
    protected TenderAmountData getTenderAmountData(IXstEvent argEvent) {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        IPosTransaction trans = _transactionScope.getTransaction();
        BigDecimal enteredAmount = getTenderAmount(argEvent);
        BigDecimal tenderedAmt = _tenderHelper.getTotalForTender(tender, trans);

        // For a refund line, the entry is replaced by the negated tendered total. For example, a
        // total of 40.00 gives -40.00.
        if (TenderStatus.REFUND.matches(tenderLine)) {
            enteredAmount = tenderedAmt.negate();
        }

        BigDecimal balanceDue = trans.getAmountDue();
        BigDecimal exchangeRate = _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(tender),
                _stationState.getRetailLocationId());
        // The balance due is converted into the tender's currency. It is then scaled to the
        // tender currency's fraction digits and rounded UP. For example, 25.00 × 1.3 =
        // 32.500 becomes 32.50.
        BigDecimal convertedBalanceDue = balanceDue.multiply(exchangeRate);
        int roundingDigits = Currency.getInstance(_tenderHelper.getCurrencyId(tender)).getDefaultFractionDigits();
        convertedBalanceDue = convertedBalanceDue.setScale(roundingDigits, RoundingMode.UP);
        TenderAmountData amountData = new TenderAmountData(enteredAmount, tenderedAmt, convertedBalanceDue);
        return amountData;
    }

    /**
     * Read by every method that decides whether the default amount is shown.
     */
    protected boolean isHideDefaultAmountDue() {
        return hideDefaultAmountDue_;
    }
}
