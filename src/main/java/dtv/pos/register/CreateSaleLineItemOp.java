/*
 * Builds the sale line item for the item currently being entered and publishes it in scope as the
 * current sale line. Everything comes from scoped values set by earlier steps: the item, quantity,
 * weight, entry method, rain check, serial number, RFID tag and input event. The locator creates
 * the line, and the op then fills in details from those values. Reversing clears the published
 * line and the scoped values this op consumed. Subclasses can override getSaleItemType to make a
 * different kind of line, and isSaleFinal follows that choice.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.hardware.events.ItemWeightScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IRainCheck;

import java.math.BigDecimal;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Creates a sale line item for the current item and stores it in scope. Reversing clears the created line item.
 */
public class CreateSaleLineItemOp extends Operation implements IReversibleOp {

    /**
     * Handles op exec.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal itemQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal itemWeight = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        IRainCheck rainCheck = (IRainCheck) getScopedValue(ValueKeys.CURRENT_RAIN_CHECK);
        EncString serialNumber = (EncString) getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);

        // The entry method is passed so the created line can record how the item was entered; the
        // sale-final flag comes from isSaleFinal, which depends on getSaleItemType.
        ISaleReturnLineItem lineItem = ItemLocator.getLocator()
                .getSaleLineItem(item, getSaleItemType(), isSaleFinal(), entryMethod);

        IXstEvent input = (IXstEvent) getScopedValue(ValueKeys.INPUT_EVENT);
        // The input event's data is unwrapped as sensitive data. If there is no input event, or it
        // yields null, the manually entered item id is used instead.
        String scannedItemId = input != null ? EncString.getSensitiveData(input.getData()) : null;
        if (scannedItemId == null) {
            scannedItemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        }
        lineItem.setScannedItemId(scannedItemId);

        // Quantity wins over weight, but weight is used only when the input came from a scale
        // event. Example: quantity 2 with weight 1.5 gives 2, and weight 1.5 from keyed input
        // leaves the quantity as the locator set it.
        if (itemQuantity != null
                || (itemWeight != null && getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent)) {
            lineItem.setQuantity(itemQuantity != null ? itemQuantity : itemWeight);
            lineItem.setQuantityToAllocate(itemQuantity != null ? itemQuantity : itemWeight);
        }

        if (rainCheck != null) {
            lineItem.setStringProperty("RAINCHECK_ID", rainCheck.getRainCheckId());
        }

        if (!EncString.isEmpty(serialNumber)) {
            lineItem.setSerialNumber(EncString.getSensitiveData(serialNumber));

            // Only the first inventory location modifier receives the serial number; a line with
            // no modifiers gets it only on the line itself.
            if (!CollectionUtils.isEmpty(lineItem.getRetailInventoryLocationModifiers())) {
                ((IRetailInventoryLocationModifier) lineItem.getRetailInventoryLocationModifiers().get(0))
                        .setSerialNumber(EncString.getSensitiveData(serialNumber));
            }
        }

        lineItem.setWeightEntryMethodCode((String) getScopedValue(ValueKeys.WEIGHT_ENTRY_CODE));
        // The item is dereferenced here, so CURRENT_ITEM must be set before this op runs.
        lineItem.setMeasurementRequired(item.getMeasurementRequired());

        String rfid = (String) getScopedValue(ValueKeys.ENTERED_RFID_TAG);
        if (rfid != null) {
            lineItem.setStringProperty("RFID_TAG", rfid);
        }

        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);

        return HELPER.completeResponse();
    }

    /**
     * Handle op reverse.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Quantity, weight and other entry values are left in scope; only the line, serial number
        // and voucher input event are cleared.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
        return HELPER.completeResponse();
    }

    /**
     * Gets the sale item type.
     *
     * @return SaleItemType
     */
    protected SaleItemType getSaleItemType() {
        return SaleItemType.SALE;
    }

    /**
     * Checks if is sale final.
     *
     * @return boolean
     */
    protected boolean isSaleFinal() {
        // Returns the negation of the item type's final flag, so a subclass that overrides
        // getSaleItemType changes this value as well.
        return !getSaleItemType().isFinal();
    }
}
