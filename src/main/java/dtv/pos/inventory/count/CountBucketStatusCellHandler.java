package dtv.pos.inventory.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.xst.dao.inv.IInventoryCountBucket;

/**
 * The implementation of {@code ICellDataHandler} interface which is used by the
 * list view to display the status of a bucket on a particular count.
 *
 */
public class CountBucketStatusCellHandler implements ICellDataHandler {
    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.
     * micros. xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IInventoryCountBucket.class);

        IInventoryCountBucket countBucket = (IInventoryCountBucket) argModel;
        // A bucket status may hold either a count sheet status name or a count status name. Sheet
        // statuses are tried first, and count statuses only when that lookup returns null.
        AbstractCodeEnum counEnum = CountSheetStatus.forName(countBucket.getBucketStatus());
        if (counEnum == null) {
            counEnum = CountStatus.forName(countBucket.getBucketStatus());
        }

        // A status that neither lookup knows gives a null description.
        String description = (counEnum == null) ? null : counEnum.getDescription();

        return new CellContent(description);
    }
}
