/*
 * Builds a list-view cell with the instructions text of the work order line item behind a customer
 * item account detail, and an empty cell for any other model.
 */
package dtv.pos.workorder.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderLineItem;

/**
 * This cell data handler shows the Instructions of the Work Order line item behind an
 * account detail.
 */
public class WorkOrderLineItemInstructionsCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argModel instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail itemAccount = (ICustomerItemAccountDetail) argModel;
            // Only work order line items carry instructions; a detail whose retail line is another
            // kind, or null, fails the instanceof and falls through to the empty cell.
            if(itemAccount.getRetailLineItem() instanceof IWorkOrderLineItem) {
                IWorkOrderLineItem lineItem = (IWorkOrderLineItem) itemAccount.getRetailLineItem();
                 return new CellContent(lineItem.getInstructions());
            }

        }
        return new CellContent();
    }

}
