/*
 * Checks a tender against the minimum accepted amount in the tender user settings for the
 * operator's primary group, tender, usage code and workstation. Both the minimum and the new
 * tender total are rounded to currency before they are compared. A total below the minimum gives
 * an overridable failure tied to the rule's privilege, and the message shows both amounts as money
 * in the tender's currency. When no minimum comes back the tender passes.
 */
package dtv.pos.tender.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * For tenders passed in the context, this ensures the amount tendered is not lower than the minimum accepted amount.
 */
public class MinAcceptAmountRule extends AbstractSecuredTenderRule {

    private static final Logger LOG = LogManager.getLogger(MinAcceptAmountRule.class);
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private CommonHelper _commonHelper;

    @Override
    protected IValidationResult validateNonChangeTender(TenderAmountData data) {
        IValidationResult result = IValidationResult.SUCCESS;

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        // A missing primary group is only logged, and the settings lookup below still runs with a
        // null group.
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        if (group == null) {
            LOG.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() + "') has no "
                    + "primary group");
        }

        TenderUserSettings settings = _tenderHelper.getTenderSettings(
                group, tenderLine.getTenderId(), tenderUsage, _stationState.getWorkstationId());

        BigDecimal minimum = _commonHelper.roundCurrency(settings.getMinimumAcceptAmount());
        // A null rounded minimum means no minimum applies, so the result stays SUCCESS.
        if (minimum != null) {

            // TenderAmountData builds this total as the absolute value of the entered amount plus
            // the absolute tendered amount, e.g. entered 5.00 and tendered -10.00 give 15.00.
            BigDecimal newTenderTotal = _commonHelper.roundCurrency(data.getNewTenderTotal());

            // Fails only when the total is strictly below the minimum; equal amounts pass. For
            // example, a minimum of 20.00 against a total of 15.00 fails.
            if (NumberUtils.isGreaterThan(minimum, newTenderTotal)) {
                // Currency formatter.
                Tender tender = _tenderHelper.getTenderByLine(
                        tenderLine, (long) _stationState.getWorkstationId(), "");
                // Currency.getInstance needs a valid ISO 4217 code from the tender and throws
                // IllegalArgumentException otherwise.
                Currency currency = Currency.getInstance(_tenderHelper.getCurrencyId(tender));

                Money moneyAmount = new Money(newTenderTotal, currency);
                Money moneyMin = new Money(minimum, currency);

                IFormattable amount = FF.getSimpleFormattable(moneyAmount, FormatterType.MONEY);
                IFormattable min = FF.getSimpleFormattable(moneyMin, FormatterType.MONEY);

                // The message arguments are the tendered total first and then the minimum.
                IFormattable errorMessage = FF.getTranslatable("_tenderAmountLowerThanAllowed",
                        new IFormattable[]{amount, min});
                result = ValidationResult.getOverridable(errorMessage, getPrivilege());
            }
        }

        return result;
    }
}
