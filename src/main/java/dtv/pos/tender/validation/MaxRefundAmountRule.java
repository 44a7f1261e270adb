/*
 * Limits how much can be refunded to a tender. Only refund tender lines are checked, and the
 * maximum comes from the system user's tender settings, chosen by whether the return manager
 * reports a return with receipt. Both the maximum and the new tender total are rounded to currency
 * before their magnitudes are compared. Exceeding the maximum gives an overridable result tied to
 * the rule's privilege, whose message carries the amount, the limit and the tender name.
 */
package dtv.pos.tender.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MaxRefundAmountRule extends AbstractSecuredTenderRule {
    private static final Logger _logger = LogManager.getLogger(MaxRefundAmountRule.class);
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private CommonHelper _commonHelper;

    public MaxRefundAmountRule() {
    }

    protected IValidationResult validateNonChangeTender(TenderAmountData data) {
        IValidationResult result = IValidationResult.SUCCESS;
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType)this.getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        // Non-refund tenders pass unchecked, and change tenders never reach this method because
        // the base class routes them to its success hook.
        if (TenderStatus.REFUND.matches(tenderLine)) {
            Boolean returnWithReceipt = this._returnMgr.getReturnWithReceipt();
            IGroup group = this._stationState.getSystemUser().getPrimaryGroup();
            if (group == null) {
                _logger.warn("system user (operatorId='" + this._stationState.getSystemUser().getOperatorId() + "') has no primary group");
            }

            TenderUserSettings settings = this._tenderHelper.getTenderSettings(group, tenderLine.getTenderId(), tenderUsage, this._stationState.getWorkstationId());
            // Only an explicit TRUE selects the with-receipt limit; false or null uses the
            // without-receipt limit.
            BigDecimal maximum = Boolean.TRUE.equals(returnWithReceipt) ? settings.getMaximumRefundWithReceiptAmount() : settings.getMaximumRefundWithoutReceiptAmount();
            // No configured maximum means no refund limit.
            if (maximum != null) {
                maximum = this._commonHelper.roundCurrency(maximum);
                BigDecimal newTenderTotal = this._commonHelper.roundCurrency(data.getNewTenderTotal());
                // Compares magnitudes because refund totals may be negative; for example, a new
                // total of -120.00 against a maximum of 100.00 exceeds it.
                if (NumberUtils.isGreaterThan(NumberUtils.nonNull(newTenderTotal).abs(), NumberUtils.nonNull(maximum).abs())) {
                    IFormattable amount = FF.getSimpleFormattable(newTenderTotal, FormatterType.MONEY);
                    IFormattable max = FF.getSimpleFormattable(maximum, FormatterType.MONEY);
                    Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
                    IFormattable tenderName = FF.getLiteral(tender.getDescription());
                    IFormattable errorMessage = FF.getTranslatable("_tenderRefundHigherThanAllowed", new IFormattable[]{amount, max, tenderName});
                    // Unlike the over-tender rule, this result is overridable whatever the tender
                    // options say.
                    result = ValidationResult.getOverridable(errorMessage, this.getPrivilege());
                }
            }
        }

        return result;
    }
}
