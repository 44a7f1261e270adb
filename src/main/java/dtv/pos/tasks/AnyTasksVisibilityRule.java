package dtv.pos.tasks;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule to enable on form if at least one row of associate tasks list
 * on the task form is selected.
 */
public class AnyTasksVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Granted when the selection is non-null and holds at least one element. The type of the
        // selected elements is not checked.
        return ((getFormTaskListModel().getSelectedElements() != null) && (!getFormTaskListModel()
                .getSelectedElements().isEmpty())) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

    /**
     * @return the associate task list model
     */
    protected TaskListModel getFormTaskListModel() {
        // Customer subclasses override this to read their list from the customer edit model.
        return (TaskListModel)((IModeController)_modeProvider.get()).getStationModel().getModel(
                ModelKeys.ASSOCIATE_TASKS);
    }
}
