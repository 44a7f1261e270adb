package dtv.pos.tasks;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * Validation rule to check if any tasks are selected
 */
public class AnyTaskValidationRule extends AbstractValidationRule {
    /**
     * Default message key, used unless setFailedMessage replaces it.
     */
    private String _failedMessageKey = "_assocTaskIsNotSelectedMessage";
    private ValueKey<TaskQueryResult> _keyToCheck;

    /**
     * Sets the message to be displayed when the validation fails.
     * 
     * @param argMessageKey
     *            the message key
     */
    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    /**
     * @param argValueKey
     */
    public void setValueKey(ValueKey<TaskQueryResult> argValueKey) {
        _keyToCheck = argValueKey;
    }

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        TaskQueryResult task = getScopedValue(_keyToCheck);
        // Only a missing task fails. A task in scope passes whatever its notes, customer or status
        // are.
        if (task == null) {
            result = SimpleValidationResult.getFailed(_failedMessageKey);
        }
        return result;
    }
}
