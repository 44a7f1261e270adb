package dtv.pos.tasks;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.crm.IParty;

/**
 * This rule can be used to control the visibility of UI components which should only be 
 * visible if a task is selected and that task has customer.
 */
public class CustomerInfoAvailableVisibilityRule extends AbstractVisibilityRule {

    /**
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Denied by default. Granted only when the first selected element is a TaskQueryResult
        // with a customer. An empty or null selection, or another element type, falls through as
        // denied.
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
                IParty customer = ((TaskQueryResult)selectedElement).getCustomer();
                // if the task has no customer
                if (customer == null) {
                    // access is still DENIED at this point.
                    return access;
                }
                // set access to granted
                access = AccessLevel.GRANTED;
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
        // Reads the selection from the station model under ASSOCIATE_TASKS, not from an edit
        // model. The cast requires a TaskListModel under that key.
        return (TaskListModel)((IModeController)_modeProvider.get()).getStationModel().getModel(
                ModelKeys.ASSOCIATE_TASKS);
    }

}
