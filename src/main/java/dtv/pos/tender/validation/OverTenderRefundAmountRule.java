package dtv.pos.tender.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A validation rule that validates the amount of a refund tender to ensure it is valid.
 */
public class OverTenderRefundAmountRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ITenderLineItem tenderLine = (ITenderLineItem) this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData data = (TenderAmountData) this.getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);

        // Only refund lines are checked, compared case-insensitively. Every other status succeeds,
        // and a refund with no amount entered fails.
        if (tenderLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.REFUND.getName())) {
            if (data.getEnteredAmount() == null) {
                return SimpleValidationResult.getFailed("_invalidTenderAmount");
            }
            // The balance is negative as we're refunding back to the customer;
            // Normalize to a positive value.
            BigDecimal balanceDue = data.getBalanceDue().abs();

            // The amount being refunded is also negative, but the payment tender
            // entered is normally a positive value.
            BigDecimal overTenderAmount = data.getEnteredAmount().abs().subtract(balanceDue);

            // Tender rounding may raise the balance, and that raised part is not counted as over
            // tender. Take a balance of -10.02 and an entry of 10.05, so the over tender is 0.03.
            // If the tender rounds 10.02 to 10.05, the difference is 0.03 and the result is 0.
            Tender tenderUsed = _tenderHelper.getTenderByLine(tenderLine,
                    (long) _stationState.getWorkstationId(), "");

            // This returns the rounded balance.
            BigDecimal roundedBalance = _tenderHelper.getRoundingAmountByTender(
                    tenderUsed, balanceDue, (long) _stationState.getWorkstationId());

            // The rounding difference is the rounded balance, minus the original balance.
            BigDecimal roundingDifference = roundedBalance.subtract(balanceDue);

            // The rounded over tender amount, is simply the quantity the over
            // tendered amount, minus the rounding difference.
            BigDecimal roundedOverTenderAmount = overTenderAmount.subtract(roundingDifference);

            // Strictly greater, so refunding exactly the rounded balance passes.
            if (NumberUtils.isGreaterThan(roundedOverTenderAmount, BigDecimal.ZERO)) {
                IFormattable errorMessage = FF.getTranslatable("_invalidReturnOverTender");
                result = SimpleValidationResult.getFailed(errorMessage);
            }
        }

        return result;
    }
}
