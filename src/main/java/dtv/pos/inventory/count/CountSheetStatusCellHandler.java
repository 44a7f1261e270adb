package dtv.pos.inventory.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

/**
 * The implementation of {@code ICellDataHandler} interface which is used by 
 * the list view to display the status of a count sheet in a nicer format 
 * than just a raw text.
 *
 */
public class CountSheetStatusCellHandler implements ICellDataHandler {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig,
            Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, InventoryCountSheetResult.class);

        InventoryCountSheetResult countSheet = (InventoryCountSheetResult) argModel;
        // The sheet status is expected to name a CountSheetStatus. The lookup result is used
        // directly, with no fallback to CountStatus as in the bucket status handler.
        CountSheetStatus status = CountSheetStatus.forName(countSheet.getSheetStatus());

        return new CellContent(status.getDescription());
    }
}
