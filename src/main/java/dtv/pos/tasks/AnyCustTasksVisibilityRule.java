package dtv.pos.tasks;

import dtv.pos.customer.CustomerMaintenanceModel;

/**
 * Visibility rule to enable on form if at least one row of the customer's tasks list
 * is selected. 
 */
public class AnyCustTasksVisibilityRule extends AnyTasksVisibilityRule {

    @Override
    protected TaskListModel getFormTaskListModel() {
        // Requires a CustomerMaintenanceModel as the current edit model, or the cast fails.
        CustomerMaintenanceModel em = (CustomerMaintenanceModel)getCurrentEditModel();
        return em.getTasksModel();
    }
}
