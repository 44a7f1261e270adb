/*
 * Checks the amount a user entered when searching for a transaction against the selected
 * transaction's total. It fails with "_tranSearchAmountIncorrect" when the two differ.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

/**
 * Compares the post void amount entered against the transaction total when the user searches for
 * a transaction by amount.
 * 
 */
@SuppressWarnings("nls")
public class ValidatePostVoidAmountRule
        extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     * 
     * 
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IPosTransaction transaction = (IPosTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);
        // When no amount was entered this value is null and the rule passes, so searches not made
        // by amount are unaffected.
        BigDecimal originalTransAmount = (BigDecimal) getScopedValue(
                ValueKeys.ENTERED_TRANSACTION_TOTAL);

        // Both sides are compared as absolute values, so an entered 25.00 matches a total of
        // -25.00.
        if (originalTransAmount != null
                && !NumberUtils.equivalent(transaction.getTotal().abs(),
                        originalTransAmount.abs())) {
            result = SimpleValidationResult.getFailed("_tranSearchAmountIncorrect");
        }

        return result;
    }
}
