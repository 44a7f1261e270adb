package dtv.pos.till.fundxfer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.com.IReasonCode;

import java.math.BigDecimal;

/**
 * Rule to verify limit on paid in/paid out amount checks the amount is between the limits set on
 * the associated reason codes
 */
public class ValidateFundXferAmountRule extends AbstractValidationRule {
    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        BigDecimal amount = getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
        IReasonCode reasonCode = getScopedValue(ValueKeys.SELECTED_REASON_CODE);

        // If input is missing or < min amount on reason code raise error
        if (amount == null || NumberUtils.isGreaterThan(reasonCode.getMinimumAmt(), amount)) {
            result = SimpleValidationResult.getFailed("_validatemessage14");
        }

        // If input > max amount on reason code raise error
        if (NumberUtils.isGreaterThan(amount, reasonCode.getMaximumAmt())) {
            result = SimpleValidationResult.getFailed("_validatemessage13");
        }

        return result;
    }
}
