package dtv.pos.inventory.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

/**
 * The implementation of {@code ICellDataHandler} interface which is used by 
 * the list view to display the status of a count in a nicer format 
 * than just a raw text.
 *
 */
public class CountStatusCellHandler implements ICellDataHandler {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig,
            Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, InventoryCountResult.class);

        InventoryCountResult inventoryCount = (InventoryCountResult) argModel;
        // The count status is expected to name a CountStatus. The cell shows that status's
        // description in place of the stored status code.
        CountStatus status = CountStatus.forName(inventoryCount.getCountStatus());

        return new CellContent(status.getDescription());
    }
}
