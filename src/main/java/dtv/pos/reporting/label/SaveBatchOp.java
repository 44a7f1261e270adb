/*
 * Saves the label selection list as a named batch. Items are grouped by a batch key built from
 * organization, retail location, entered batch name, stock label and item id. The first item in a
 * group sets the count and overridden price, and later items with the same key add their label
 * counts. Each resulting batch is then persisted, and the op applies only when a batch name has
 * been entered.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.itm.IItemLabelBatch;
import dtv.xst.dao.itm.ItemLabelBatchId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveBatchOp extends Operation {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

    	String batchName = (String) getScopedValue(ValueKeys.ENTERED_BATCH_NAME);
    	List<LabelItem> items = getModel().getItems();
        Map<ItemLabelBatchId, IItemLabelBatch> batches = new HashMap<ItemLabelBatchId, IItemLabelBatch>();

        for(LabelItem item : items) {
            // Items without a stock label get their item id as one, which also changes that item
            // in the list model.
            if(item.getStockLabel() == null) {
                item.setStockLabel(item.getItem().getItemId());
            }

            ItemLabelBatchId id = new ItemLabelBatchId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setRetailLocationId(Long.valueOf(_stationState.getRetailLocationId()));
            id.setBatchName(batchName);
            id.setStockLabel(item.getStockLabel());
            id.setItemId(item.getItemId());

            // Grouping relies on ItemLabelBatchId equality: e.g. two entries for one item and
            // label with counts 3 and 2 give one batch with count 5, keeping the first entry's
            // price.
            if(batches.get(id) == null) {
                IItemLabelBatch batch = DataFactory.createObject(id, IItemLabelBatch.class);
                batch.setCount(item.getLabelCount());
                batch.setOverridenPrice(item.getShelfPrice());
                batches.put(id, batch);
            }else {
                IItemLabelBatch batch = batches.get(id);
                batch.setCount(batch.getCount() + item.getLabelCount());
            }
        }

        // Persisting runs only after all items are merged, so each key is saved once.
        for(IItemLabelBatch batch : batches.values()) {
            DataFactory.makePersistent(batch);
        }

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Any non-null batch name passes, including an empty one.
        return getScopedValue(ValueKeys.ENTERED_BATCH_NAME) != null;
    }

    protected LabelSelectionListModel getModel() {
         IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
         return (LabelSelectionListModel) sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }
}
