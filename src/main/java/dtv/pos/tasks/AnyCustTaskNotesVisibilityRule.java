package dtv.pos.tasks;

import dtv.pos.customer.CustomerMaintenanceModel;

/** 
 * This rule can be used to control the visibility of UI components which should only be 
 * visible if a task is selected and that task has notes. 
 */
public class AnyCustTaskNotesVisibilityRule extends AnyTaskNotesVisibilityRule {

    @Override
    protected TaskListModel getFormTaskListModel() {
        // The current edit model must be a CustomerMaintenanceModel; any other model type throws
        // ClassCastException.
        CustomerMaintenanceModel em = (CustomerMaintenanceModel)getCurrentEditModel();
        return em.getTasksModel();
    }
}
