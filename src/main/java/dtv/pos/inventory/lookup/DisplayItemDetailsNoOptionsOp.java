package dtv.pos.inventory.lookup;

import dtv.pos.common.ValueKeys;

/**
 * Functions the same as DisplayFoundItemOp except that it doesn't allow an operator to add the item to the transaction,
 * order it or get a rain check for it.
 */
public class DisplayItemDetailsNoOptionsOp extends DisplayFoundItemOp {

    @Override
    protected ItemResultsEditModel createModel() {
        // When this is used, we don't want to add the item to the transaction.
        AddItemOptions itemOptions = new AddItemOptions();
        itemOptions.setAddItemAllowed(false);
        itemOptions.setOrderAllowed(false);
        itemOptions.setRainChecksAllowed(false);
        // This must be in scope before super.createModel, which reads ADD_ITEM_OPTIONS onto the
        // model.
        setScopedValue(ValueKeys.ADD_ITEM_OPTIONS, itemOptions);

        return super.createModel();
    }
}
