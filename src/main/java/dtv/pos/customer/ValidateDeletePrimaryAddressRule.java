/*
 * Refuses deletion of the selected address when it is flagged primary, returning a failure keyed
 * to _custMaintDeletePrimaryAddress; any other address passes.
 */
package dtv.pos.customer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateDeletePrimaryAddressRule extends AbstractValidationRule {
    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        // Starts as success so that a non-primary address falls through unchanged.
        IValidationResult result = IValidationResult.SUCCESS;
        IQualifiedAddress address = getScopedValue(ValueKeys.SELECTED_ADDRESS);

        if (address.getPrimary()) {
            result = SimpleValidationResult.getFailed("_custMaintDeletePrimaryAddress");
        }
        return result;
    }
}
