/*
 * Prompts for a serial number for a kit component or a plain sale line, checks it and stores it.
 * handlePromptEvent keeps the typed text in scope under ENTERED_SERIAL_NUMBER.
 * isOperationApplicable then decides whether the op runs, using the current component item and
 * that entered value. handlePromptResponse writes the serial onto the selected kit component
 * modifier and its matching inventory location record, or onto the line itself when the line is
 * not a kit. getPromptArgs fills the prompt with the component's identity and its position among
 * the serialized components.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.kits.KitUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Objects;

import javax.inject.Inject;

public class PromptResumedKitItemComponentSerialNumberOp extends AbstractItemScanOp {

    /**
     * Used only by isOperationApplicable to check the entered serial number against incoming
     * inventory at this station's retail location.
     */
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    @Override
    public String getDefaultPromptKey() {
        return "KIT_COMPONENT_SERIAL_NEEDED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The scoped value is the EncString built in handlePromptEvent, and getSensitiveData turns
        // it back into plain text.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // A kit line keeps serials per component, so the value goes to the component picked under
        // SELECTED_KIT_COMPONENT and not to the kit line.
        if (KitUtils.isKit(lineItem)) {
            IKitComponentModifier kitComponent =
                    (IKitComponentModifier) getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
            // The modifier is changed before the inventory record update, so it still gets the
            // serial when the line has no inventory location modifiers.
            kitComponent.setSerialNumber(serialNumber);

            //if this is a serialized component then RIS is needed.  add serial number to RIS
            if (!lineItem.getRetailInventoryLocationModifiers().isEmpty()) {
                // Components are assumed to have RIS records at the same positions
                // as their kit component modifiers.
                for (int i = 0; lineItem.getKitComponentModifiers().size() > i; i++) {
                    // match on sequence number and component item id
                    if (kitComponent.getSequenceNumber() == ((IKitComponentModifier) lineItem
                            .getKitComponentModifiers()
                            .get(i))
                            .getSequenceNumber()
                            && Objects.equals(kitComponent.getComponentItemId(), ((IKitComponentModifier) lineItem
                            .getKitComponentModifiers()
                            .get(i))
                            .getComponentItemId())) {
                        // All fields are same, update serial number on the
                        // same position as kitComponent modifier
                        ((IRetailInventoryLocationModifier) lineItem.getRetailInventoryLocationModifiers()
                                .get(i))
                                .setSerialNumber(serialNumber);
                    }
                }
            }
        } else {
            // A non-kit line holds one serial directly.
            lineItem.setSerialNumber(serialNumber);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem kitComponentItem =
                (IItem) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);

        // Starts false, so a missing component item, a non-STANDARD type code or an unserialized
        // item all leave the op not applicable without any lookup.
        boolean isSerialNumberValid = false;
        if (kitComponentItem != null) {
            // The type code is compared ignoring case, so "standard" matches as well as
            // "STANDARD".
            if (kitComponentItem.getItemTypeCode().equalsIgnoreCase("STANDARD")
                    && kitComponentItem.getSerializedItem()) {

                String serialNumber =
                        EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));

                // The result of this inventory check is the op's applicability, so an invalid
                // serial makes the op not apply.
                isSerialNumberValid = _invLookupHelper.isSerialNumberValidForIncoming(
                        kitComponentItem,
                        serialNumber,
                        _stationState.getRetailLocationId());
            }
        }
        return isSerialNumberValid;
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
        // The scoped counts are cast to int and rendered as decimal text, for example 2 and 3
        // become "2" and "3".
        totalKitComponents =
                _formattables.getSimpleFormattable(Integer.toString((int) getScopedValue(ValueKeys.TOTAL_SERIALIZED_KIT_COMPONENT_COUNT)));
        currentCount =
                _formattables.getSimpleFormattable(Integer.toString((int) getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT)));
        // Placeholders are positional, so the order item id, description, current count, total
        // must match the prompt text for KIT_COMPONENT_SERIAL_NEEDED.
        return new IFormattable[] {
                itemId, itemDesc, currentCount, totalKitComponents
        };
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the raw entered text as an EncString, the form that handlePromptResponse and
        // isOperationApplicable read back through getSensitiveData.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean isListRefreshForced() {
        return false;
    }
}
