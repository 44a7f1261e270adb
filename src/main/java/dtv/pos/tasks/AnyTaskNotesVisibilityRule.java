package dtv.pos.tasks;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * This rule can be used to control the visibility of UI components which should
 * only be visible if a task is selected and that task has notes.
 */
public class AnyTaskNotesVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Starts denied and only a selected TaskQueryResult with at least one note switches it to
        // granted. A null or empty selection, or a first element of another type, stays denied.
        IAccessLevel access = AccessLevel.DENIED;
        // get the task list model
        if ((getFormTaskListModel().getSelectedElements() != null) && (!getFormTaskListModel()
                .getSelectedElements().isEmpty())) {
            // get the first selected element in the list
            // we assume that only 1 element can be selected at a time
            Object selectedElement = getFormTaskListModel().getSelectedElements().get(0);
            // if the selected element is a TaskQueryResult object
            if (selectedElement instanceof TaskQueryResult) {
                // cast it as a TaskQueryResult object
                TaskQueryResult selectedTask = (TaskQueryResult)selectedElement;
                // if the task has notes
                if ((selectedTask.getNotes() != null) && (!selectedTask.getNotes().isEmpty())) {
                    // set access to granted
                    access = AccessLevel.GRANTED;
                }
            }
        }
        return access;
    }

    /**
     * Retrieves the AssociateTaskListModel from the mode model
     * 
     * @return the associate task list model
     */
    protected TaskListModel getFormTaskListModel() {
        // Reads the task list from the station model under ASSOCIATE_TASKS. Customer subclasses
        // override this to read the edit model instead. The cast requires a TaskListModel under
        // that key.
        return (TaskListModel)((IModeController)_modeProvider.get()).getStationModel().getModel(
                ModelKeys.ASSOCIATE_TASKS);
    }

}
