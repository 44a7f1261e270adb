/*
 * Builds a task list cell showing the task's type: the type code is looked up in the current
 * organization's EMPLOYEE_TASK_TYPE codes and its description is formatted for viewing.
 */
package dtv.pos.tasks;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import javax.inject.Inject;

public class TypeCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, TaskQueryResult.class);

        TaskQueryResult task = (TaskQueryResult) argModel;
        ICodeValue type = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                "EMPLOYEE_TASK_TYPE", task.getType());
        
        // When no code value matches, for example a type removed from configuration, the raw type
        // code is shown so the cell is never left blank by the lookup.
        String typeDesc =  (type != null) ? _formattables.getSimpleFormattable(type.getDescription()).toString(OutputContextType.VIEW) : task.getType();
        
        return new CellContent(typeDesc);
    }

}
