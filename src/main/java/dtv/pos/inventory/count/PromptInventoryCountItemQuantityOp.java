/*
 * Prompts for a quantity for the scoped count sheet line, writes it to that line, and then moves
 * the line to the end of the current sheet in the main count edit model. By default the entered
 * quantity is added to the line's existing quantity, and subclasses override
 * incrementCurrentQuantity to replace it instead. CURRENT_INVENTORY_COUNT_SHEET_LINE and
 * ENTERED_ITEM_QUANTITY must be in scope when the response is handled.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.op.PromptInventoryItemQuantityOp;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

public class PromptInventoryCountItemQuantityOp extends PromptInventoryItemQuantityOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_MOBILE_ITEM_QUANTITY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryCountSheetLineItem affectedLine = (IInventoryCountSheetLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        BigDecimal newQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // Example: an existing quantity of 4 and an entry of 2 give 6 when incrementing and 2 when
        // replacing; when the line has no quantity yet, the entered value is used as it is.
        if (incrementCurrentQuantity() && affectedLine.getQuantity() != null) {
            newQuantity = newQuantity.add(affectedLine.getQuantity());
        }
        affectedLine.setQuantity(newQuantity);

        // Move the counted line to the end of the list
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        InventoryCountMainEditModel mainModel = (InventoryCountMainEditModel) stationModel
                .getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();
        // The move happens after the quantity is set, so the line sent to the end of the list
        // already carries the new count.
        sheetModel.moveItemToEndOfList(affectedLine);

        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryCountSheetLineItem lineItem = (IInventoryCountSheetLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT_SHEET_LINE);
        String itemId = lineItem.getItemId();
        String itemDesc = lineItem.getDescription();

        // The item id is passed as a literal with " - " appended, and the description is passed as
        // a separate simple formattable.
        return new IFormattable[] { _formattables.getLiteral(itemId + " - "),
                _formattables.getSimpleFormattable(itemDesc) };
    }

    @Override
    protected IItem getSelectedItem() {
        // The selected item comes from CURRENT_ITEM in scope, not from the count sheet line.
        return (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
    }

    /**
     * Determines whether the entered quantity is added to the line's current quantity.
     * @return true to add the entered quantity to the current quantity,
     *         false to replace the current quantity with the entered one.
     */
    protected boolean incrementCurrentQuantity() {
        return true;
    }

    @Override
    protected boolean skipPromptForSerializedItem() {
        // Returns false, so serialized items are still prompted for a quantity.
        return false;
    }
}
