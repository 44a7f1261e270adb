/*
 * Rejects an entered tender count and amount that disagree about being empty: a zero count with a
 * positive amount, or a positive count with a zero amount.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

public class ValidateTenderCountRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        Integer totalCount = getScopedValue(ValueKeys.ENTERED_TENDER_COUNT);
        BigDecimal tenderAmount = getScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);

        IValidationResult result = IValidationResult.SUCCESS;

        //If entered count or entered amount is null, just return success
        if ((totalCount == null)||(tenderAmount == null)) {
            return result;
        }
 
        // Example: count 0 with amount 5.00 fails and reports the count, while count 3 with amount
        // 0 fails and reports the amount. Negative values match neither branch and pass, as do a
        // zero count with a zero amount.
        if (NumberUtils.isZero(BigDecimal.valueOf(totalCount)) &&
                tenderAmount.compareTo(BigDecimal.ZERO) > 0) {
            result = SimpleValidationResult.getFailed("_countNotValidMessage", totalCount);
        }
        else if (BigDecimal.valueOf(totalCount).compareTo(BigDecimal.ZERO) > 0 &&
                tenderAmount.compareTo(BigDecimal.ZERO) == 0) {
            result = SimpleValidationResult.getFailed("_amountNotValidMessage", tenderAmount);
        }
        
        return result;
    }
}
