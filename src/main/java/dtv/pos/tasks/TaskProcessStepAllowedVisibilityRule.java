package dtv.pos.tasks;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This rule will examine the task list model to verify a task exists and is of the correct
 * status.</p>
 * 
 * <ul>
 * <li><b><i>taskStatus</i></b> - This rule requires taskStatus parameters to indicate the Task 
 * Status to check.  Each parameter should contain the value of the status to verify (i.e. OPEN,
 * CANCELLED) </li>
 * </ul>
 *
 */
public class TaskProcessStepAllowedVisibilityRule extends AbstractFormVisibilityRule {
    /** List of statuses allowed for this rule */
    List<String> _acceptedTaskStatus = new ArrayList<String>();

    /**
     * Sets a parameter on this rule. Parameters other than the ones below are passed on to the
     * parent class.
     * 
     * <p>Supported parameters include:</p> 
     * <ul>
     * <li>
     * <b><i>taskStatus</i></b> - The status to be considered valid.</li>
     * </ul>
     * 
     * @param argName the name of the parameter to set
     * @param argValue the value to provide for the parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is case-insensitive and may be repeated, and each occurrence adds one
        // accepted status. Values are trimmed, and a null value throws NullPointerException.
        if ("taskStatus".equalsIgnoreCase(argName)) {
            this._acceptedTaskStatus.add(argValue.toString().trim());
        } else {
            super.setParameter(argName, argValue);
        }
    }    
    /**
     * Determines access state from the provided data.
     * 
     * @return the access level of this rule
     */
    protected IAccessLevel checkVisibilityImpl() {
        // Denied unless a selected task matches: no selection, a non-task element or an unmatched
        // status all stay DENIED.
        IAccessLevel access = AccessLevel.DENIED;
        
        if (getFormTaskListModel().getSelectedElements() != null
            && !getFormTaskListModel().getSelectedElements().isEmpty()) {
            // Only the first selected element is checked, even when several are selected.
            Object selectedElement = getFormTaskListModel().getSelectedElements().get(0);
            if (selectedElement instanceof TaskQueryResult) {
                TaskQueryResult selectedTask = (TaskQueryResult) selectedElement;
                // A null task status gives null, which never equals a parsed status, so access
                // stays denied.
                TaskStatus selectedTaskStatus = TaskStatus.valueOf(selectedTask.getStatus());
                for (String status : this._acceptedTaskStatus) {
                    // Configured names are parsed on every check, so a misspelled taskStatus
                    // parameter throws IllegalArgumentException here rather than when it is set.
                    if (TaskStatus.valueOf(status).equals(selectedTaskStatus)) {
                        access = AccessLevel.GRANTED;
                        break;
                    }
                }
            }
        }
        return access;
    }
    /**
     * Retrieve the list model used to retrieve task data for this rule.
     * @return the list model
     */
    protected TaskListModel getFormTaskListModel() {
        // The model is fetched from the station model on every call, not cached by the rule.
        return (TaskListModel) ((IModeController) _modeProvider.get()).getStationModel().getModel(
                ModelKeys.ASSOCIATE_TASKS); 
    }
}
