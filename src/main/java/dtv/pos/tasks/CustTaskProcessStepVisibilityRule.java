package dtv.pos.tasks;

import dtv.pos.customer.CustomerMaintenanceModel;

/** 
 * This rule controls the visibility of UI components based on the currently selected
 * task's status for the CustomerEdit use-cases.
 */
public class CustTaskProcessStepVisibilityRule extends TaskProcessStepAllowedVisibilityRule {

    @Override
    protected TaskListModel getFormTaskListModel() {
        // The current edit model must be a CustomerMaintenanceModel; any other model type makes
        // this cast fail.
        CustomerMaintenanceModel em = (CustomerMaintenanceModel)getCurrentEditModel();
        return em.getTasksModel();
    }

}
