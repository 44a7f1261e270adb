/*
 * Checks an entered tender amount in a fixed order, and the first failing check returns. Tender
 * user settings must exist for the operator's group, tender and usage. A zero or null entry is
 * refused unless the tender is local currency and its rounding of the balance is zero. The tender
 * must resolve, and under-tendering is refused when its first options entry disallows split tender
 * or the total-amount flag is set. Finally, a configured minimum denomination must divide the
 * entry evenly.
 */
package dtv.pos.tender.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.CurrencyUtils;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates that the tender amount entered by the user is valid.
 */
public class ValidateBasicTenderAmountRule extends AbstractValidationRule {

    private static final Logger logger_ = LogManager.getLogger(ValidateBasicTenderAmountRule.class);
    @Inject
    private TenderHelper _tenderHelper;
    /**
     * Defaults to false, so without the setter only the tender's split-tender option can require
     * the full balance.
     */
    private boolean _totalAmountRequired = false;

    /**
     * Force the amount entered on the dialog to be the full balance due, if true.
     * 
     * @param argRequired
     */
    public void setTotalAmountRequired(boolean argRequired) {
        _totalAmountRequired = argRequired;
    }

    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        TenderAmountData amountData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);

        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        if (group == null) {
            logger_.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() + "') has no primary group");
        }
        TenderUserSettings userSetting = _tenderHelper.getTenderSettings(group, tenderLine.getTenderId(), tenderUsage, _stationState.getWorkstationId());
        // A missing settings row fails at once; a missing group at 487 is only logged.
        if (userSetting == null) {
            return SimpleValidationResult.getFailed("_noTenderUserSettingFound");
        }

        // Amount entered
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        BigDecimal enteredAmount = amountData.getEnteredAmount();

        // A zero or null entry passes here only for a local-currency tender whose rounding of the
        // balance due is zero.
        if (NumberUtils.isZeroOrNull(enteredAmount)) {
            if ((tender == null
                    || !_tenderHelper.isLocalCurrency(tender)
                    || !NumberUtils.isZero(_tenderHelper.getRoundingAmountByTender(tender, amountData.getBalanceDue(),
                    (long) _stationState.getWorkstationId())))) {
                return SimpleValidationResult.getFailed("_invalidTenderAmount");
            }
        }

        // A tender that cannot be resolved fails without a message key.
        if (tender == null) {
            return SimpleValidationResult.getFailed();
        } else if ((((TenderOptions) tender.getTenderOptions().get(0)).getDisallowSplitTender() || _totalAmountRequired)
                && NumberUtils.nonNull(enteredAmount).compareTo(amountData.getBalanceDue()) < 0) {
            // A null entry counts as zero here; for example, a balance of 30.00 with an entry of
            // 20.00 compares below and fails.
            return SimpleValidationResult.getFailed("_underTenderingNotAllowed");
        } else {
            BigDecimal minDenominationAmt = _tenderHelper.getMinimumDenominationAmount(tender);
            if (NumberUtils.isZeroOrNull(minDenominationAmt)) {
                return IValidationResult.SUCCESS; // No minimum denomination is configured
            } else if (!NumberUtils.isEvenlyDivisible(enteredAmount, minDenominationAmt)) {
                IFormattable divisor = FF.getSimpleFormattable(
                        new Money(minDenominationAmt,
                                CurrencyUtils.getCurrency(_tenderHelper.getCurrencyId(tender))),
                        FormatterType.MONEY);
                IFormattable errorMessage = FF.getTranslatable("_invalidMinDenominationTenderAmount",
                        new IFormattable[]{divisor});

                return SimpleValidationResult.getFailed(errorMessage);
            } else {
                return IValidationResult.SUCCESS;
            }
        }
    }
}
