/*
 * Handles the choice of a row in an item-transfer selection prompt. It rejects serialized items
 * when configured to, and otherwise stores the chosen result in scope. It then checks whether the
 * item is already among the transfer model's added rows and sets a not-found flag in scope if it
 * isn't. Serialized items match only when a row carries the entered serial number.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.pos.register.ItemLocator;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.util.List;

public class GetSelectedTransferItemOp
    extends GetSelectedItemOp {

    /**
     * Configured through the serializedItemNotAllow parameter; false by default, so serialized
     * items are accepted.
     */
    private boolean serializedItemNotAllow_ = false;

    // --------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        InventoryItemTransferResult result = (InventoryItemTransferResult) getSelectedValue(argEvent);
        // When rejected, nothing is stored in scope and any earlier not-found flag is left
        // unchanged.
        if (serializedItemNotAllow_ && result.getSerializedItem()) {
            return HELPER.getErrorResponse(_formattables.getTranslatable("_receiveChangeQuantitySerial"));
        } else {
            setScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM, result);
            //No error is displayed if the item isn't found; only the
            //not-found flag is set.
            clearScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND);
            InventoryItemTransferModel model = (InventoryItemTransferModel) ((IModeController)_modeProvider.get()).getStationModel()
                .getModel(ModelKeys.INVENTORY_ITEM_TRANSFER);

            // The entered serial number is kept in scope in protected form and is read back as
            // plain text only for the comparison below.
            String serial = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));

            IItem item = ItemLocator.getLocator().lookupItem(result.getItemId());

            // The flag is cleared first and set only on a miss, so it never carries over from an
            // earlier selection.
            if (!findItemInTransfer(item, model, serial)) {
                setScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND, true);
            }

            return HELPER.completeResponse();
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name match ignores case; every other parameter goes to the base class.
        if ("serializedItemNotAllow".equalsIgnoreCase(argName)) {
            serializedItemNotAllow_ = ConfigUtils.toBoolean(argValue);
        } else {
            //Allow base class to receive any unhandled parameters
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Scans the model's added rows in order and returns true on the first match, attaching argItem
     * to that row as a side effect. A non-serialized item matches the first row with the same item
     * id. A serialized item also needs the row's serial number to equal argSerialNumber, ignoring
     * case. For example, rows X/null and X/"ab1" with entered "AB1" match the second row. A null
     * argSerialNumber never matches, because equalsIgnoreCase(null) is false.
     */
    protected boolean findItemInTransfer(IItem argItem, InventoryItemTransferModel argModel, String argSerialNumber) {
        InventoryItemTransferResult found = null;
        // getAllElements returns a copy, so the scan cannot change which rows the model holds.
        List<InventoryItemTransferResult> transferItems = argModel.getAllElements();
        for (InventoryItemTransferResult transferItem : transferItems) {
            if (transferItem.getItemId().equals(argItem.getItemId())) {
                // Whether the item is serialized comes from the looked-up item, not from the
                // transfer row.
                if (!argItem.getSerializedItem()) {
                    found = transferItem;
                    found.setItem(argItem);
                    break;
                } else if (transferItem.getSerialNumber() != null) {
                    if (transferItem.getSerialNumber().equalsIgnoreCase(argSerialNumber)) {
                        found = transferItem;
                        found.setItem(argItem);
                        break;
                    }
                }
            }
        }

        return found != null;
    }
}
