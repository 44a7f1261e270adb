/*
 * Shows item lookup results with the standard model, but sets add-item options that route adding a
 * chosen item to the replenishment item-entry chain used after lookup.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.inventory.lookup.DisplayFoundItemOp;
import dtv.pos.inventory.lookup.ItemResultsEditModel;

public class AltDisplayFoundItemOp extends DisplayFoundItemOp {

    /** {@inheritDoc} */
    @Override
    protected ItemResultsEditModel createModel() {
        ItemResultsEditModel model = super.createModel();
        AddItemOptions option = new AddItemOptions();
        option.setAddItemChainKey("REPLENISHMENT_ITEM_ENTRY_AFTER_LOOKUP");
        model.setAddItemOptions(option);
        return model;
    }
}
