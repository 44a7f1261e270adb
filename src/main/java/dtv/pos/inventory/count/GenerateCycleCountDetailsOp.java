/*
 * Builds the line items of a cycle-count sheet from the items gathered in the station's
 * cycle-count items model. Items from every detail in that model are combined, filtered, sorted
 * and numbered onto pages using the configured items per page. The pages follow the same
 * ceiling-division rule that GenerateCountSheetsWorker uses. The inventory bucket for the count
 * comes from the cycle-count bucket setting.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GenerateCycleCountDetailsOp extends AbstractGenerateCountDetailsOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The default applies a new DefaultCountItemFilter to the combined item list; subclasses
     * override this to change which items get lines.
     */
    protected List<CountItemQueryResult> filterItems(List<CountItemQueryResult> argItems) {
        ICountItemFilter itemFilter = new DefaultCountItemFilter();
        return itemFilter.filter(argItems);
    }

    @Override
    protected IOpResponse generateCountSheetLineItems(IInventoryCountSheet argCountSheet) {
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        CycleCountItemsModel model = (CycleCountItemsModel) stationModel.getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);
        // This must be positive, since it divides the index when page numbers are computed.
        int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();
        int index = 1;

        List<CountItemQueryResult> countItems = new ArrayList<CountItemQueryResult>();
        // Items from all details are concatenated in model order before filtering, so filtering
        // and sorting see the whole set at once.
        for (ICountDetailData detail : model.getCycleCountItems()) {
            countItems.addAll(detail.getItems());
        }

        List<CountItemQueryResult> filteredItems = this.filterItems(countItems);
        Collections.sort(filteredItems, new CountSheetItemComparator());
        for (CountItemQueryResult filteredItem : filteredItems) {
            IInventoryCountSheetLineItem sheetLine = (IInventoryCountSheetLineItem) DataFactory.createObject(
                IInventoryCountSheetLineItem.class);
            sheetLine.setAlternateId(this.getAlternateItemId(filteredItem));
            sheetLine.setDescription(filteredItem.getDescription());
            sheetLine.setItemId(filteredItem.getItemId());
            // This is a ceiling division on the 1-based index; with 10 per page, indexes 1 to 10
            // land on page 1 and index 11 on page 2.
            int pageNumber = (index % itemsPerPage == 0) ? (index / itemsPerPage) : (index / itemsPerPage) + 1;
            sheetLine.setPageNumber(pageNumber);
            // Each line takes the sheet's bucket id, so every line on a sheet carries the same
            // bucket.
            sheetLine.setInventoryBucketId(argCountSheet.getInventoryBucketId());
            argCountSheet.addInventoryCountSheetLineItem(sheetLine);
            index++;
        }
        // The lines are added directly to the given sheet, and no response is produced here.
        return null;
    }

    protected String getAlternateItemId(CountItemQueryResult argItem) {
        // The alternate id shown on the line is the item's parent item id.
        return argItem.getParentItemId();
    }

    /* (non-Javadoc)
     * @see dtv.pos.inventory.count.AbstractGenerateCountDetailsOp#getInventoryBucketForCount()
     */
    @Override
    protected String getInventoryBucketForCount() {
        // The count's bucket is taken from the cycle-count inventory bucket setting, not from the
        // items themselves.
        return _sysConfig.getCycleCountInventoryBucket();
    }
}
