/*
 * Fails with "_returnNoCreditCardTransAvailable" when the scoped transaction list is missing or
 * empty, and succeeds otherwise.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.List;

public class ValidateReturnByCreditCardRule extends AbstractSecuredValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        List<?> retrievedList = getScopedValue(ValueKeys.TRANSACTION_LIST);
        // A null list and an empty list are handled the same way.
        if (retrievedList == null || retrievedList.isEmpty()) {
            result = SimpleValidationResult.getFailed("_returnNoCreditCardTransAvailable");
        }
        return result;
    }
}
