/*
 * Asks for a serial number for the kit component item in scope when that item is serialized. The
 * prompt arguments show the component's ID and description plus a position of current out of
 * total, read from CURRENT_KIT_COMPONENT_COUNT and TOTAL_SERIALIZED_KIT_COMPONENT_COUNT.
 * handlePromptEvent stores the entry wrapped under ENTERED_SERIAL_NUMBER. handlePromptResponse
 * writes it to SELECTED_KIT_COMPONENT and to the matching inventory location modifiers of the
 * current sale line.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Objects;

/**
 * Prompt the operator to enter serial numbers for kit components if any of
 * the items are serialized.
 */
public class PromptKitComponentSerialNumberOp
        extends AbstractItemScanOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "KIT_COMPONENT_SERIAL_NEEDED";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IKitComponentModifier kitComponent =
                (IKitComponentModifier) getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);

        kitComponent.setSerialNumber(serialNumber);

        // Kit component modifiers and inventory location modifiers are paired by list index, so
        // the i-th location modifier is taken to belong to the i-th kit component. Every pair
        // whose component matches the selected one gets the serial.
        if (!saleLine.getRetailInventoryLocationModifiers().isEmpty()) {

            for (int i = 0; saleLine.getKitComponentModifiers().size() > i; i++) {
                // A match needs both the same sequence number and the same component item ID;
                // Objects.equals keeps the ID comparison null-safe.
                if (kitComponent.getSequenceNumber()
                        == ((IKitComponentModifier) saleLine.getKitComponentModifiers().get(i)).getSequenceNumber()
                        && Objects.equals(kitComponent.getComponentItemId(),
                                ((IKitComponentModifier) saleLine.getKitComponentModifiers().get(i)).getComponentItemId())) {
                    ((IRetailInventoryLocationModifier) saleLine.getRetailInventoryLocationModifiers().get(i)).
                            setSerialNumber(serialNumber);
                }
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        IItem kitComponentItem =
                (IItem) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);

        // Only the component item in scope decides this, not the parent kit line.
        return kitComponentItem.getSerializedItem();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem kitComponentItem =
                (IItem) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);

        IFormattable itemId = null;
        IFormattable itemDesc = null;
        IFormattable totalKitComponents = null;
        IFormattable currentCount = null;

        itemDesc = _formattables.getSimpleFormattable(kitComponentItem.getDescription());
        itemId = _formattables.getSimpleFormattable(kitComponentItem.getItemId());
        // Both counts must be Integer values in scope, because each is cast and unboxed directly;
        // a missing value throws NullPointerException.
        totalKitComponents = _formattables.getSimpleFormattable(Integer.toString(
                ((Integer) getScopedValue(ValueKeys.TOTAL_SERIALIZED_KIT_COMPONENT_COUNT)).intValue()));
        currentCount = _formattables.getSimpleFormattable(Integer.toString(
                ((Integer) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT)).intValue()));

        // Argument order is ID, description, current count, total, for example item, description,
        // 2 and 3 for the second of three serialized components.
        return new IFormattable[]{itemId, itemDesc, currentCount, totalKitComponents};
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean isListRefreshForced() {
        return false;
    }
}
