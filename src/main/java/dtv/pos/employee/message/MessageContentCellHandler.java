/*
 * Fills a list-view cell for an employee message with its description, built by
 * EmployeeMsgDescFormatter and rendered in the VIEW output context.
 */
package dtv.pos.employee.message;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.hrs.IEmployeeMessage;

public class MessageContentCellHandler implements ICellDataHandler {
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The argument is checked against IEmployeeMessage before the cast that follows.
        ICellDataHandler.checkIllegalArgument(argModel, IEmployeeMessage.class);
        IEmployeeMessage message = (IEmployeeMessage) argModel;
        IFormattable content = EmployeeMsgDescFormatter.getFormatter().getEmpMsgDescription(message);
        return new CellContent(content.toString(OutputContextType.VIEW));
    }
}
