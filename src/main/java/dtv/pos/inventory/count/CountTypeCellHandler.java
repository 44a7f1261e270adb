package dtv.pos.inventory.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

/**
 * The implementation of {@code ICellDataHandler} interface which is used by 
 * the list view to display the type of a count in a nicer format 
 * than just a raw text.
 *
 */
public class CountTypeCellHandler implements ICellDataHandler {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, InventoryCountResult.class);

        InventoryCountResult inventoryCount = (InventoryCountResult) argModel;
        // The type code is expected to name a CountType. Its description is shown in place of the
        // raw code.
        CountType type = CountType.forName(inventoryCount.getTypeCode());

        return new CellContent(type.getDescription());
    }
}
