/*
 * Builds the Status column cell by looking up a TaskStatus from the task's raw status string and
 * showing that status's description.
 */
package dtv.pos.tasks;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * Cell Data Handler for building the Status column in the list table
 */
public class StatusCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, TaskQueryResult.class);

        TaskQueryResult task = (TaskQueryResult)argModel;
        // The text shown comes from the TaskStatus description, not from the stored status string
        // itself.
        TaskStatus status = TaskStatus.valueOf(task.getStatus());

        return new CellContent(status.getDescription());
    }

}
