package dtv.pos.tasks;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * Validation rule to validate if any task notes are present
 */
public class AnyTaskNotesValidationRule extends AbstractValidationRule {
    /**
     * Default message key, used unless setFailedMessage replaces it.
     */
    private String _failedMessageKey = "_assocAnyTaskNotesValidationMessage";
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
        // Fails when no task is in scope, when its notes list is null, or when it is empty. The
        // checks short-circuit in this order, so getNotes is never called on a null task.
        if (task == null || task.getNotes() == null || task.getNotes().size() == 0) {
            result = SimpleValidationResult.getFailed(_failedMessageKey);
        }
        return result;
    }
}
