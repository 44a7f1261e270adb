/*
 * Builds the Associate column cell for a task row, choosing what to show from the task's
 * visibility value, compared ignoring case. Employee or missing visibility shows the assigned
 * user's basic formatted name. Employee-group visibility shows the assigned group's description
 * through a simple formattable. Any other visibility value leaves the cell empty.
 */
package dtv.pos.tasks;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.crm.impl.task.TaskQueryResult;

import javax.inject.Inject;

/**
 * Cell Data Handler for building the Associate column string in the list table
 */
public class TaskAssociateColumnDataHandler implements ICellDataHandler {

    /**
     * Injected factory used only to wrap the group description for view output.
     */
    @Inject
    private FormattableFactory _formattable;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        ICellDataHandler.checkIllegalArgument(argModel, TaskQueryResult.class);

        TaskQueryResult task = (TaskQueryResult)argModel;
        String assignee = "";

        String visibility = task.getVisibility() != null ? task.getVisibility() : null;

        // a missing visibility is treated like an employee assignment
        if (visibility == null || "EMPLOYEE".equalsIgnoreCase(visibility)) {
            IFormatter nameFormatter = FormatterFactory.getInstance().getFormatter(
                    FormatterType.BASIC_NAME);
            assignee = nameFormatter.format(task.getAssignedUser(), OutputContextType.VIEW);
        }
        else if (TaskConstants.EMPLOYEE_GROUP_CATEGORY.equalsIgnoreCase(visibility)) {

            // A group-visible task with no assigned group yields an empty cell instead of failing.
            if (task.getAssignedGroup() != null) {
                assignee = _formattable
                        .getSimpleFormattable(task.getAssignedGroup().getDescription()).toString(
                                OutputContextType.VIEW);
            }
        }
        return new CellContent(assignee);

    }

}
