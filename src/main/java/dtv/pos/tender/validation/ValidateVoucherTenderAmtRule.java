/*
 * Limits voucher tender amounts to the available amounts configured for the voucher activity tied
 * to the current tender line's tender id. A tender id with no activity config, or an activity with
 * no available amounts, accepts any amount. Otherwise an amount that matches none of them fails
 * with "_invalidTenderAmount".
 */
package dtv.pos.tender.validation;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateVoucherTenderAmtRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private CommonHelper _commonHelper;

    @Override
    public IValidationResult validate() {
        TenderAmountData data = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        ITenderLineItem tenderLineItem = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        BigDecimal enteredAmount = data.getEnteredAmount();
        final VoucherRootConfig rootConfig = _tenderHelper.getVoucherRootConfig();
        // A null result here skips the amount check, and validate reaches the success at the end.
        ActivityConfig actConfig = rootConfig.getActivityConfigForTenderId(tenderLineItem.getTenderId());

        if (actConfig != null) {
            BigDecimal[] availableAmts = actConfig.getAvailableAmounts();
            if (availableAmts == null || availableAmts.length == 0) {
                return IValidationResult.SUCCESS;
            }

            // Compare both amounts rounded to currency so that differently formatted values still match
            for (BigDecimal amt : availableAmts) {
                // With available amounts 25 and 50, an entry of 25.00 matches the first one and
                // returns at once. An entry of 30 matches neither, so the loop ends and the
                // failure below is returned.
                if (_commonHelper.roundCurrency(amt).compareTo(_commonHelper.roundCurrency(enteredAmount)) == 0) {
                    return IValidationResult.SUCCESS;
                }
            }

            return SimpleValidationResult.getFailed("_invalidTenderAmount");
        }

        return IValidationResult.SUCCESS;
    }

}
