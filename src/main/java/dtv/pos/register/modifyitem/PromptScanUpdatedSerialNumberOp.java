/*
 * Prompts for a new serial number and writes it onto the current sale line. handlePromptEvent
 * keeps the entered text in scope, and handlePromptResponse reads it back. For a kit line the
 * serial goes on the component chosen earlier under SELECTED_KIT_COMPONENT and on the matching
 * inventory location modifier; otherwise it goes on the line itself. The selected component, the
 * entered serial and the component item are then cleared from scope. The prompt shows the item id
 * and description of the selected component for a kit, or of the line's own item otherwise.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.ItemLocator;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Objects;

/**
 * This class shall do the serial number scan in order to set the serial number on the kit items or the regular items depending on the situation.
 */
public class PromptScanUpdatedSerialNumberOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_ITEM_SERIAL_NEEDED";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Reads back the value that handlePromptEvent stored in scope.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (KitUtils.isKit(lineItem)) {
            IKitComponentModifier kitComponent = (IKitComponentModifier)getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
            kitComponent.setSerialNumber(serialNumber);

            // Inventory location modifiers are matched to kit components by list index. Entry i is
            // updated only when component i has the same sequence number and component item id as
            // the selected component.
            if (!lineItem.getRetailInventoryLocationModifiers().isEmpty()) {
                for (int i = 0; lineItem.getKitComponentModifiers().size() > i; i++) {
                    if (kitComponent.getSequenceNumber() == lineItem.getKitComponentModifiers().get(i).getSequenceNumber() 
                            && Objects.equals(kitComponent.getComponentItemId(), lineItem.getKitComponentModifiers().get(i).getComponentItemId())) {
                        ((IRetailInventoryLocationModifier)lineItem.getRetailInventoryLocationModifiers().get(i)).setSerialNumber(serialNumber);
                    }
                }
            }
        } else {
            lineItem.setSerialNumber(serialNumber);
        }

        // Clearing these keys stops a later serial change from picking up this selection or entry.
        clearScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        
        return HELPER.completeResponse();
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IKitComponentModifier kitComponent = (IKitComponentModifier)getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        
        IFormattable itemId = null;
        IFormattable itemDesc = null;
        IItem item = lineItem.getItem();
        
        // For a kit, the prompt names the selected component's item instead of the kit's own item.
        if (KitUtils.isKit(lineItem)) {
            item = ItemLocator.getLocator().lookupItem(kitComponent.getComponentItemId()); 
        }
        
        itemDesc = _formattables.getSimpleFormattable(item.getDescription());
        itemId = _formattables.getSimpleFormattable(item.getItemId());
        
        return new IFormattable[]{itemId, itemDesc};
    }

    /**
     * {@inheritDoc}
     * 
     * Stores the entered serial number, encrypted, in scope.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }
}
