package dtv.pos.tasks;

import dtv.pos.customer.CustomerMaintenanceModel;

/**
 * This rule controls the visibility of UI components based on the currently
 * selected task's type and the logged-in user's access levels and for the
 * CustomerEdit use-cases
 */
public class CustTaskTypeAllowedVisibilityRule extends TaskTypeAllowedVisibilityRule {

    @Override
    protected TaskListModel getFormTaskListModel() {
        // The current edit model must be a CustomerMaintenanceModel; any other model type throws
        // ClassCastException here.
        CustomerMaintenanceModel em = (CustomerMaintenanceModel)getCurrentEditModel();
        return em.getTasksModel();
    }

}
