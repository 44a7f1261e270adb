package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/***
 * This rule validates that till details have been selected.
 * ({@link dtv.pos.till.ValidateTillSelectionRule}
 * @see dtv.pos.till.ValidateTillSelectionRule
 */
public class ValidateTillSelectionRule extends AbstractValidationRule {

    /***
     * This validator checks that the edit model holds a list of till details.
     *
     * {{@link dtv.pos.till.TillDetailsEditModel}}
     * @see dtv.pos.till.TillDetailsEditModel
     *
     * {{@link dtv.pos.till.TillDetailsResult}}
     * @see dtv.pos.till.TillDetailsResult
     *
     * @return IValidationResult. Success if the till details exist, failure if the tills do not exist. This
     * represents the result of the validation operation.
     */
    @Override
    public IValidationResult validate() {
        // Fetching the scoped values
        TillDetailsEditModel tillDetailsEditModel = getScopedValue(ValueKeys.TILL_DETAILS_EDIT_MODEL);

        // Only a null list fails. An empty list of tills still passes this rule, so passing it
        // does not by itself guarantee a first till to read.
        if (tillDetailsEditModel.getTills() != null) {
            return SUCCESS;
        }

        return SimpleValidationResult.getFailed("_validatemessage67");
    }
}
