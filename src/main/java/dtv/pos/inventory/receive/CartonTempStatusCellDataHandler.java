/*
 * Shows a carton's temporary status as the description of the matching InventoryDocumentStatus. A
 * carton with no temporary status code is set to OPEN on the carton itself before it is shown.
 */
package dtv.pos.inventory.receive;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.xst.dao.inv.ICarton;

/**
 * A CellDataHandler for determining the status of a carton.
 */
public class CartonTempStatusCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ICarton.class);
        ICarton carton = (ICarton) argModel;

        String tempStatus = null;

        // The null code is written back to the carton, so drawing the cell changes the model and
        // later reads of the carton see OPEN.
        if (carton.getTempCartonStatusCode() == null) {
            carton.setTempCartonStatusCode("OPEN");
            tempStatus = "OPEN";
        } else {
            tempStatus = carton.getTempCartonStatusCode();
        }

        InventoryDocumentStatus status = InventoryDocumentStatus.forName(tempStatus);

        return new CellContent(status.getDescription());
    }

}
