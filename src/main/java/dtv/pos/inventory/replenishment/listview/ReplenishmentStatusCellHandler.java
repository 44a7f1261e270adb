/*
 * Fills a list view cell with the description of a replenishment order query result's status,
 * found by passing its status code to ReplenishmentStatus.forName.
 */
package dtv.pos.inventory.replenishment.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentOrderQueryResult;

/**
 * This class is the cell data handler to get the status code description
 */
public class ReplenishmentStatusCellHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Any model other than a replenishment order query result is rejected here, before the
        // cast.
        ICellDataHandler.checkIllegalArgument(argModel, ReplenishmentOrderQueryResult.class);
        ReplenishmentOrderQueryResult replenishment = (ReplenishmentOrderQueryResult) argModel;
        ReplenishmentStatus status = ReplenishmentStatus.forName(replenishment.getStatusCode());
        return new CellContent(status.getDescription());
    }

}
