package dtv.pos.tasks;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.com.CodeLocator;

import java.util.List;

/**
 * Validation Rule that fails when the type of the task is one of the restricted task types.
 */
public class TaskTypeAllowedValidationRule extends AbstractValidationRule {
    /** Message key to be displayed if the task type is restricted */
    private String _failedMessageKey = "_assocTaskIsNotSelectedMessage";
    /** Value to use as the failing value */
    private ValueKey<TaskQueryResult> _keyToCheck;

    /**
     * Setter for the resource key of the message to display when this rule fails. 
     * @param argMessageKey The resource key of the message to display when this rule fails. . 
     */
    public void setFailedMessage(String argMessageKey) {
        this._failedMessageKey = argMessageKey;
    }
    /**
     * Scoped value key.  If this key exists within the prescribed scope, it will be
     * checked in the operational code.
     * 
     * @param argValueKey the value key to set.
     */
    public void setValueKey(ValueKey<TaskQueryResult> argValueKey) {
        this._keyToCheck = argValueKey;
    }
    /**
     * Verifies that the type of the task is not one of the restricted task types.
     * 
     * @return the result of the task validation.
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        TaskQueryResult task = (TaskQueryResult) getScopedValue(this._keyToCheck);
        // The restricted types are read again on every validation from the RESTRICTED_TASK_TYPE
        // code group of the current organization.
        List<String> restrictedList = CodeLocator.getCodes(ConfigurationMgr.getOrganizationId(),
                "RESTRICTED_TASK_TYPE");
        // With no restricted codes configured, every task passes, including when no task is in
        // scope.
        if (restrictedList == null || restrictedList.isEmpty()) {
            return result;
        } else if (task != null) {
            // The type must match a code exactly, with case and spacing counting.
            String taskType = task.getType();
            if (restrictedList.contains(taskType)) {
                return SimpleValidationResult.getFailed(this._failedMessageKey);
            } else {
                return result;
            }
        } 
        // A missing task also passes; this rule only rejects a task whose type is restricted.
        return result;
    }
}
