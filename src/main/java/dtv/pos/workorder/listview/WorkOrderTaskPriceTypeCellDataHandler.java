/*
 * Builds a list-view cell with the price type of the task item on a work order line item behind a
 * customer item account detail. Any model that is not such a detail, a line that is not a work
 * order line, or an item that is not a task gives an empty cell.
 */
package dtv.pos.workorder.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.ITask;
import dtv.xst.dao.cwo.IWorkOrderLineItem;

/**
 * This cell data handler shows the PriceType of the task on a Work Order line item.
 */
public class WorkOrderTaskPriceTypeCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argModel instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail itemAccount = (ICustomerItemAccountDetail) argModel;
            if(itemAccount.getRetailLineItem() instanceof IWorkOrderLineItem) {
                IWorkOrderLineItem lineItem = (IWorkOrderLineItem) itemAccount.getRetailLineItem();
                // The cast below is reached only when the item is an ITask, so a part item or a
                // null item ends at the empty cell.
                if(lineItem.getItem() instanceof ITask) {
                    return new CellContent(((ITask) lineItem.getItem()).getPriceType());
                }
            }

        }
        return new CellContent();
    }

}
