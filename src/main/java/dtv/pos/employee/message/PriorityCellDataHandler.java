/*
 * Fills a list view cell with the description of an employee message's priority. The model is
 * checked against IEmployeeMessage before the cast, and the stored priority code is turned back
 * into an InfoPriority.
 */
package dtv.pos.employee.message;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.info.InfoPriority;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.hrs.IEmployeeMessage;

/**
 * Priority Cell handler for employee messages
 */
public class PriorityCellDataHandler implements ICellDataHandler {

    /*
    * (non-Javadoc)
    * 
    * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType,
    * java.lang.Object)
    */
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Runs before the cast on the next line, so a model of any other type never reaches it.
        ICellDataHandler.checkIllegalArgument(argModel, IEmployeeMessage.class);
        IEmployeeMessage message = (IEmployeeMessage) argModel;
        
        InfoPriority priority = InfoPriority.valueOf(message.getPriority());
        String description = null;
        // When valueOf yields null for the stored code, the cell is built with a null description.
        if(priority!=null){
            description = priority.getDescription();
        }

        return new CellContent(description);
    }

}
