package dtv.pos.tasks;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Validation Rule used to determine if a particular task process option can be applied.  This 
 * rule should be used in conjunction with a rule that confirms a single task is selected.  
 */
public class TaskProcessStepAllowedValidationRule extends AbstractValidationRule {

    /** Actions that can be performed on OPEN tasks */
    private static final Collection<String> VALID_OPEN_ACTIONS = Collections
        .unmodifiableCollection(new HashSet<String>(Arrays.asList(
            "EDIT",
            "IN_PROGRESS",
            "CANCELLED",
            "CLOSED")));
    /** Actions that can be performed on IN_PROGRESS tasks */
    private static final Collection<String> VALID_IN_PROGRESS_ACTIONS = Collections
        .unmodifiableCollection(new HashSet<String>(Arrays.asList(
            "EDIT",
            "OPEN",
            "CANCELLED",
            "CLOSED")));
    /** Message key to be displayed if the task action is invalid */
    private String _failedMessageKey = "_assocTaskStatusChangeFailedMessage";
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
        // Must be set before validate runs, since the task is read only from this key.
        this._keyToCheck = argValueKey;
    }
    /**
     * Verifies that the requested process step can be applied to the task with its current
     * status.
     * 
     * @return the result of the task validation.
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        TaskQueryResult task = (TaskQueryResult) getScopedValue(this._keyToCheck);
        // The action is matched exactly against the sets below: case-sensitive and untrimmed.
        String action = (String) getScopedValue(ValueKeys.TASK_PROCESS_STEP);
        
        // verify that a task exists and that the requested action is allowed for its status.
        if (task == null || !isValid(TaskStatus.valueOf(task.getStatus()), action)) {
            // The status is looked up again only to build the message argument. With no task, or a
            // task with a null status, the argument is an empty string. An unknown status name
            // throws IllegalArgumentException in the condition above.
            TaskStatus status = (task == null) ? null : TaskStatus.valueOf(task.getStatus());
            result = SimpleValidationResult.getFailed(this._failedMessageKey,
                new Object[] { (status == null) ? "" : status.getDescription() });
        }

        return result;
    }
    /**
     * Verifies that the requested action can be performed on a task with the current status.
     * 
     * @param argCurrentStatus the current status of the selected task.
     * @param argTaskAction the action requested.
     * @return whether the requested action can be performed on the selected task
     */
    private boolean isValid(TaskStatus argCurrentStatus, String argTaskAction) {
        if (TaskStatus.OPEN.equals(argCurrentStatus)) {
            // An OPEN task accepts EDIT, IN_PROGRESS, CANCELLED and CLOSED, but not OPEN itself.
            return VALID_OPEN_ACTIONS.contains(argTaskAction);
        } else if (TaskStatus.IN_PROGRESS.equals(argCurrentStatus)) {
            // An IN_PROGRESS task accepts a move back to OPEN but not IN_PROGRESS itself.
            return VALID_IN_PROGRESS_ACTIONS.contains(argTaskAction);
        } else {
            // CANCELLED, CLOSED and a null status accept no action at all.
            return false;
        }
    }
}
