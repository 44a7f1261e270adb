package dtv.pos.tasks;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.com.CodeLocator;

import java.util.List;

/**
 * <p>This rule will examine the task list model and deny access when the selected task's type is
 * one of the restricted task types.</p>
 */
public class TaskTypeAllowedVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * Determines access state from the provided data.
     * 
     * @return the access level of this rule
     */
    protected IAccessLevel checkVisibilityImpl() {
        // Granted by default, the opposite of the status visibility rule: only a selected task
        // with a restricted type denies access.
        IAccessLevel access = AccessLevel.GRANTED;
        List<String> restrictedList = CodeLocator.getCodes(ConfigurationMgr.getOrganizationId(),
                "RESTRICTED_TASK_TYPE");
        // With no restricted codes configured, access is granted without reading the task list
        // model.
        if (restrictedList == null || restrictedList.isEmpty()) {
            return access;
        } else if (getFormTaskListModel().getSelectedElements() != null
            && !getFormTaskListModel().getSelectedElements().isEmpty()) {
            // Only the first selected element is checked.
            Object selectedElement = getFormTaskListModel().getSelectedElements().get(0);
            if (selectedElement instanceof TaskQueryResult) {
                TaskQueryResult selectedTask = (TaskQueryResult) selectedElement;
                String taskType = selectedTask.getType();
                // An exact match against the code list is required, case included.
                if (restrictedList.contains(taskType)) {
                    access = AccessLevel.DENIED;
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
        return (TaskListModel) ((IModeController) _modeProvider.get()).getStationModel().getModel(
                ModelKeys.ASSOCIATE_TASKS); 
    }
}
