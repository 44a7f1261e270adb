/*
 * Checks that a non-change tender does not exceed the balance due by more than the configured
 * over-tender limit. The limit is looked up by the system user's primary group, the tender id, the
 * usage code and the workstation, and a tender with no limit configured passes. The overage is the
 * entered amount minus the balance, both taken as magnitudes, less the rounding the tender applies
 * to the balance. Going over the limit either fails outright or, when the tender's options allow
 * it, gives an overridable result tied to the rule's privilege.
 */
package dtv.pos.tender.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BeyondOverTenderLimitRule extends AbstractSecuredTenderRule {
    private static final Logger _logger = LogManager.getLogger(BeyondOverTenderLimitRule.class);
    @Inject
    private TenderHelper _tenderHelper;

    public BeyondOverTenderLimitRule() {
    }

    protected IValidationResult validateNonChangeTender(TenderAmountData data) {
        IValidationResult result = IValidationResult.SUCCESS;
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType)this.getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        IGroup group = this._stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group is only logged; the null group is still passed to the settings
        // lookup.
        if (group == null) {
            _logger.warn("system user (operatorId='" + this._stationState.getSystemUser().getOperatorId() + "') has no primary group");
        }

        TenderUserSettings settings = this._tenderHelper.getTenderSettings(group, tenderLine.getTenderId(), tenderUsage, this._stationState.getWorkstationId());
        BigDecimal maximum = settings.getOverTenderLimit();
        // No configured limit means any over-tender is accepted.
        if (maximum != null) {
            BigDecimal balanceDue = data.getBalanceDue().abs();
            BigDecimal overTenderAmount = data.getEnteredAmount().abs().subtract(balanceDue);
            Tender tenderUsed = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
            BigDecimal roundedBalance = this._tenderHelper.getRoundingAmountByTender(tenderUsed, balanceDue, Long.valueOf(this._stationState.getWorkstationId()));
            BigDecimal roundingDifference = roundedBalance.subtract(balanceDue);
            // For example, a balance of 9.97 rounded to 10.00 gives a difference of 0.03; entering
            // 15.00 is 5.03 over, so 5.00 is compared against the limit.
            BigDecimal roundedOverTenderAmount = overTenderAmount.subtract(roundingDifference);
            if (NumberUtils.isGreaterThan(roundedOverTenderAmount, maximum)) {
                IFormattable errorMessage = null;
                // A zero limit allows no over-tender at all, so a message without a tender name or
                // amount is used.
                if (NumberUtils.isZero(settings.getOverTenderLimit())) {
                    errorMessage = FF.getTranslatable("_overTenderHigherThanAllowed2");
                } else {
                    IFormattable tenderName = FF.getLiteral(tenderUsed.getDescription());
                    // Formats the limit in the tender's own currency, whose id must be a valid ISO
                    // 4217 code or Currency.getInstance throws.
                    Currency currency = Currency.getInstance(this._tenderHelper.getCurrencyId(tenderUsed));
                    Money moneyOverTenderLimit = new Money(settings.getOverTenderLimit(), currency);
                    IFormattable limit = FF.getSimpleFormattable(moneyOverTenderLimit, FormatterType.MONEY);
                    errorMessage = FF.getTranslatable("_overTenderHigherThanAllowed", new IFormattable[]{tenderName, limit});
                }

                result = ((TenderOptions)tenderUsed.getTenderOptions().get(0)).getOvertenderOverridable() ? ValidationResult.getOverridable(errorMessage, this.getPrivilege()) : SimpleValidationResult.getFailed(errorMessage);
            }
        }

        return result;
    }
}
