/*
 * Creates an empty CycleCountItemsModel labelled with the current count's id and description. It
 * registers that model on the station model under the cycle count items list key and makes
 * CYCLE_COUNT_ITEMS the primary form. The count must already be in scope under
 * CURRENT_INVENTORY_COUNT.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;

/**
 * Set up a new {@code CycleCountItemsModel} and do any additional work
 * necessary to transition to the count cycle items display.
 *
 */
@SuppressWarnings("deprecation")
public class CycleCountItemsSetupOp extends Operation {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @SuppressWarnings("unqualified-field-access")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryCount count = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // The count id is passed in as the model's count number, and the model starts with no
        // items.
        CycleCountItemsModel model = new CycleCountItemsModel(count.getInventoryCountId(), count.getDescription());

        IStationModel sm = _modeProvider.get().getStationModel();
        sm.setPrimaryFormModelKey("CYCLE_COUNT_ITEMS");
        sm.setListModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL, model);
        
        return HELPER.completeResponse();
    }
}
