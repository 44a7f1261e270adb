/*
 * Collects a serial number for a serialized kit component while it is being returned.
 * handlePromptEvent stores the entered text in scope, wrapped as an EncString.
 * handlePromptResponse then unwraps it and writes it to the selected kit component modifier. It
 * also writes it to the retail inventory location modifier that sits at the same index as the
 * matching kit component on the chosen sale line. The "VerifiedReturn" parameter decides whether
 * that line is the original sale line or the current one.
 */
package dtv.pos.register.returns;

import java.util.Objects;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Prompts the user to enter the serial number for the current kit component.
 */
public class PromptReturnKitItemSerialNumberOp extends AbstractPromptOp {
    
    /**
     * Set only through setParameter("VerifiedReturn", ...). When true, the serial goes to
     * ORIGINAL_SALE_LINE; otherwise it goes to CURRENT_SALE_LINE.
     */
    private boolean isVerifiedReturn = false;
    
    public String getDefaultPromptKey() {
        return "KIT_COMPONENT_SERIAL_NEEDED";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Reads the value that handlePromptEvent stored as an EncString and unwraps it back to
        // plain text.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleLine = null;
        if (isVerifiedReturn) {
            saleLine = (ISaleReturnLineItem) this.getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);  
        } else {            
            saleLine = (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        }
        IKitComponentModifier kitComponent = (IKitComponentModifier) this.getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);

        kitComponent.setSerialNumber(serialNumber);

        // The kit component list and the inventory location list are treated as parallel. Index i
        // of one is paired with index i of the other, so the inventory list must be at least as
        // long as any matching kit index.
        if (!saleLine.getRetailInventoryLocationModifiers().isEmpty()) {
            for (int i = 0; saleLine.getKitComponentModifiers().size() > i; i++){
                // A kit entry matches only when both its sequence number and its component item id
                // agree. Objects.equals counts two null item ids as equal.
                if (kitComponent.getSequenceNumber() == saleLine.getKitComponentModifiers().get(i).getSequenceNumber()
                        && Objects.equals(kitComponent.getComponentItemId(), saleLine.getKitComponentModifiers().get(i).getComponentItemId())){
                    saleLine.getRetailInventoryLocationModifiers().get(i).setSerialNumber(serialNumber);
                }
            }
        }
        
        return HELPER.completeResponse();
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IItem kitComponentItem = getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        // The serial prompt runs only for components whose item is flagged as serialized.
        return kitComponentItem.getSerializedItem();
    }
    
    @Override
    public void setParameter(String argName, String argValue) {
        if ("VerifiedReturn".equalsIgnoreCase(argName)) {
            // The parameter name is matched case-insensitively. Any other name is passed on to the
            // base class.
            isVerifiedReturn = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem kitComponentItem = getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        IFormattable itemId = null;
        IFormattable itemDesc = null;
        IFormattable totalKitComponents = null;
        IFormattable currentCount = null;

        itemDesc = _formattables.getSimpleFormattable(kitComponentItem.getDescription());
        itemId = _formattables.getSimpleFormattable(kitComponentItem.getItemId());
        
        totalKitComponents = _formattables.getSimpleFormattable(Integer.toString(getScopedValue(ValueKeys.TOTAL_SERIALIZED_KIT_COMPONENT_COUNT)));
        currentCount = _formattables.getSimpleFormattable(Integer.toString(getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT)));
        // The order fills the prompt's placeholders: id, description, current count, then total.
        // For example, the second of three serialized components gives currentCount "2" and total
        // "3".
        return new IFormattable[]{itemId, itemDesc, currentCount, totalKitComponents};
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The raw input is kept wrapped in an EncString before base handling, so the plain serial
        // is unwrapped only when handlePromptResponse uses it.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

}
