/*
 * Loads the rows saved under the entered batch name and turns each into a shelf label entry in the
 * label selection list. Rows for this station's retail location are used. Only when none exist are
 * rows with location 0 used instead, and the two sets are never merged. Each row's item is fetched
 * by id within the configured organization, and rows whose item is not found are skipped. The list
 * is refreshed once after all entries are added.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemLabelBatch;
import dtv.xst.dao.itm.ItemId;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Op that adds label selection items that have been loaded onto the
 * table to the UI, namely {@link LabelSelectionListModel}
 */
public class AddLabelSelectionsFromBatchOp extends AbstractLabelSelectionOp {

    /**
     * Named query that returns label batch rows for the "argBatchName" parameter.
     */
    private static final IQueryKey<IItemLabelBatch> LABEL_BATCH = new QueryKey("LABEL_BATCH", IItemLabelBatch.class);

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        params.put("argBatchName", getScopedValue(ValueKeys.ENTERED_BATCH_NAME));

        List<IItemLabelBatch> results = DataFactory.getObjectByQueryNoThrow(LABEL_BATCH, params);

        Date currentBusinessDate = _transDateProvider.getDate();
        LabelSelectionListModel model = getModel();

        // Location-specific rows take precedence. At location 5, rows for locations 5, 0 and 0
        // yield only the row for 5.
        List<IItemLabelBatch> list = results.stream()
                .filter(item -> item.getRetailLocationId() == _stationState.getRetailLocationId())
                .collect(Collectors.toList());
        if (list.isEmpty()) {
            // check for retail location id set to 0 
            list = results.stream().filter(item -> item.getRetailLocationId() == 0).collect(Collectors.toList());
        }

        for (IItemLabelBatch result : list) {
            IItem item = (IItem) DataFactory.getObjectByIdNoThrow(getItemObjectId(result.getItemId()));
            if (item == null) {
                continue;
            }

            LabelItem selection = new LabelItem(item);
            selection.setEffectiveDate(currentBusinessDate);
            // The batch row's count is cast to int for the label count.
            selection.setLabelCount((int) result.getCount());
            selection.setStockLabel(result.getStockLabel());
            // The shelf price comes from the batch row's overridden price, with no price lookup.
            selection.setShelfPrice(result.getOverridenPrice());

            model.addItem(selection);
        }

        model.updateListItems();

        return HELPER.completeResponse();
    }

    /**
     * Returns a {@link ItemId}
     * 
     * @param argItemId item id
     * @return {@link ItemId}
     */
    protected ItemId getItemObjectId(String argItemId) {
        // Builds the item key from the batch row's item id and the organization id from
        // configuration.
        ItemId id = new ItemId();
        id.setItemId(argItemId);
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        return id;
    }
}
