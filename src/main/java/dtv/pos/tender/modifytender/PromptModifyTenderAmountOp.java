/*
 * Lets the operator enter a new amount for the tender line stored under CURRENT_TENDER_LINE, which
 * AbstractPromptTendersToSelectOp sets when a line is selected, so that op must run first. Every
 * method reads that line and looks up its Tender for the current workstation. Once the prompt has
 * been answered, handleOpExec turns the line's status into a tender usage code and stores it
 * before the superclass runs. The default entry, the foreign-currency limit and the validation
 * data all treat the line being edited as if it were not yet tendered.
 */
package dtv.pos.tender.modifytender;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.config.LiteralConfig;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.PromptTenderAmtOp;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.Money;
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
 * This <code>PromptModifyTenderAmountOp</code> offers capability to enter the new amount for the passed tender line
 * item.
 */
public class PromptModifyTenderAmountOp extends PromptTenderAmtOp {
    private static final Logger _logger = LogManager.getLogger(PromptModifyTenderAmountOp.class);
    @Inject private FormatterFactory _formatter;

    @Override
    public String getDefaultPromptKey() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        // Foreign tenders get their own prompt key, whose arguments come from the foreign branch
        // of getPromptArgs.
        if (_tenderHelper.isForeignTender(tender)) {
            return "ENTER_FOREIGN_CURRENCY_AMOUNT_CHANGE";
        }
        return "ENTER_TENDER_AMOUNT_CHANGE";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse resp = null;
        IOpState state = getOpState();
        // A null state means the first pass, so the op starts fresh instead of reading a line
        // status.
        if (state == null) {
            return handleInitialState(argEvent);
        } else if (state == POST_PROMPT) {
            ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            // A null status code, or a name that forName does not know, leaves
            // CURRENT_TENDER_USAGE_CODE as it was.
            if (tenderLine.getTenderStatusCode() != null) {
                TenderStatus status = TenderStatus.forName(tenderLine.getTenderStatusCode());
                if (status != null) {
                    // Determine the tender-usage type.
                    TenderUsageCodeType tenderUsage = null;
                    // TENDER maps to SALE, REFUND maps to a return with or without receipt as the
                    // transaction says, and any other status, such as CHANGE, also falls back to
                    // SALE.
                    if (status == TenderStatus.TENDER) {
                        tenderUsage = TenderUsageCodeType.SALE;
                    } else if (status == TenderStatus.REFUND) {
                        if (_tenderHelper.getReturnWithReceipt(_transactionScope.getTransaction())) {
                            tenderUsage = TenderUsageCodeType.RETURN_WITHRECEIPT;
                        } else {
                            tenderUsage = TenderUsageCodeType.RETURN_WITHOUTRECEIPT;
                        }
                    } else {
                        tenderUsage = TenderUsageCodeType.SALE;
                    }

                    // Stored before super.handleOpExec so later reads of this key, such as in
                    // getRemainingForeignCurrencyAmount, see the usage that matches the line.
                    setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, tenderUsage);
                }
            }
            resp = super.handleOpExec(argEvent);
        } else {
            resp = super.handleOpExec(argEvent);
        }
        return resp;
    }

    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    /**
     * Provide the default prompt entry value from the tender line amount (the foreign amount for foreign currency
     * tenders), scaled to the fraction digits of the tender line's currency.
     */
    @Override
    protected BigDecimal getDefaultAmountDue() {
        // The zero is only a starting value, because both branches below replace it.
        BigDecimal dftAmtDue = BigDecimal.ZERO;

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        // Currency.getInstance throws on a currency code it does not recognize, so the line must
        // carry a valid ISO code.
        Currency currency = Currency.getInstance(tenderLine.getCurrencyId());
        if (_tenderHelper.isForeignCurrency(tender)) {
            dftAmtDue = tenderLine.getForeignAmount();
        } else {
            dftAmtDue = tenderLine.getAmount();
        }
        dftAmtDue = getDefaultValue(tender, dftAmtDue);

        // The amount is scaled to the line currency's digits using the local rounding mode, even
        // for foreign lines; for example, 12.345 in a two-digit currency becomes 12.35 or 12.34
        // depending on that mode.
        dftAmtDue = dftAmtDue.setScale(currency.getDefaultFractionDigits(),
            ConfigurationMgr.getLocalCurrencyRoundingMode());

        return dftAmtDue;
    }

    /**
     * Prompt args
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");

        if (_tenderHelper.isForeignTender(tender)) {
            Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));

            BigDecimal limit = getRemainingForeignCurrencyAmount(tenderLine);
            Money moneyOption  = new Money(limit, currency);
            // The limit is formatted in the tender's own currency and passed as the first prompt
            // argument, with the tender description as the second.
            LiteralConfig literal = new LiteralConfig((_formatter.getMoneyFormatter().format(moneyOption,OutputContextType.DEFAULT)));
            String currencySymbol = literal.getConfigValue();    
            return new IFormattable[] { _formattables.getSimpleFormattable(currencySymbol), _formattables.getSimpleFormattable(tender.getDescription()) };
        } else {
            return super.getPromptArgs(argEvent);
        }
    }

    /**
     * Find the current maximum tender amount of the tender specified by the argument tender line. This is done by
     * determining the remaining balance from the local-currency equivalent of the remaining balance and performng the
     * currency conversion.
     */
    protected BigDecimal getRemainingForeignCurrencyAmount(ITenderLineItem argTenderLine) {
        // Read from scope, where handleOpExec puts it once the prompt has been answered.
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        BigDecimal limit = BigDecimal.ZERO;
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group is only logged; the null group is still passed to
        // getMaxPromptAmount.
        if (group == null) {
            _logger.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() + "') has no primary group");
        }

        // This value is the same for all tenders. It does not account for any foreign currency already tendered.
        Tender localCurrencyTender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
            (long) _stationState.getWorkstationId(), "");
        // The limit is the local-currency tender's maximum, in local currency, and is the same
        // whichever foreign tender is being edited.
        limit = _tenderHelper.getMaxPromptAmount(localCurrencyTender, tenderUsage,
            _transactionScope.getTransaction(), false, group, _stationState.getWorkstationId());

        // Add back the amount of the tender line being modified.
        limit = limit.add(argTenderLine.getAmount());

        // Use the currency rate for the requested tender.
        Tender tender = _tenderHelper.getTenderByLine(argTenderLine, (long) _stationState.getWorkstationId(), "");
        Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
        // The local limit is converted with the tender's rate; for example, a maximum of 50.00
        // plus a line of 20.00 gives 70.00, and at a rate of 1.25 that becomes 87.50, then rounded
        // up to the currency's digits.
        BigDecimal value = limit.multiply(_tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(tender), _stationState
            .getRetailLocationId()));
        value = value.setScale(currency.getDefaultFractionDigits(), RoundingMode.UP);
        // Tender-specific rounding is also done upward, so the limit never falls below the
        // converted value.
        limit = _tenderHelper.getRoundingAmountByTender(tender, value, RoundingMode.UP, (long) _stationState
            .getWorkstationId());

        // The final scale uses the local rounding mode on the foreign currency's digits.
        limit = limit.setScale(currency.getDefaultFractionDigits(), ConfigurationMgr.getLocalCurrencyRoundingMode());

        return limit;
    }

    @Override
    protected TenderAmountData getTenderAmountData(IXstEvent argEvent) {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        BigDecimal enteredAmount = getTenderAmount(argEvent);

        IPosTransaction trans = _transactionScope.getTransaction();
        BigDecimal tenderedAmt = _tenderHelper.getTotalForTender(tender, trans);
        BigDecimal amountDue = trans.getAmountDue();
        // The line's amount is added back to the amount due and taken off the tendered total; for
        // example, a due of 30.00 with a line of 20.00 becomes 50.00, and 45.00 tendered becomes
        // 25.00.
        amountDue = amountDue.add(tenderLine.getAmount());

        // Subtract out the current tender line amount.
        tenderedAmt = tenderedAmt.subtract(tenderLine.getAmount());

        // Convert the amount due into the foreign currency.
        if (_tenderHelper.isForeignCurrency(tender)) {
            BigDecimal exchangeRate = _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(tender),
                                                                    _stationState.getRetailLocationId());
            BigDecimal convertedBalanceDue = amountDue.multiply(exchangeRate);
            // Scale uses the foreign tender currency's fraction digits, rounding up.
            int roundingDigits = Currency.getInstance(_tenderHelper.getCurrencyId(tender)).getDefaultFractionDigits();
            // The converted due is rounded up to the foreign currency's fraction digits, while the
            // tendered total stays as returned by getTotalForTender.
            amountDue = convertedBalanceDue.setScale(roundingDigits, RoundingMode.UP);
        }

        TenderAmountData amountData = new TenderAmountData(enteredAmount, tenderedAmt, amountDue);

        return amountData;
    }
}
