/*
 * Builds a minimal special-order sale line from the item whose ID is configured as the
 * special-order item-not-on-file default. It puts a keyboard entry method and that item into
 * scope, lets the base sale-line creation run, then tags the line it left in CURRENT_SALE_LINE
 * with the MINIMAL_SPECIAL_ORDER property.
 */
package dtv.pos.register.specorder.item;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CreateSaleLineItemOp;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

//------------------------------------------------------------------------------
/**
 * Minimal special order line item
 */
public class CreateMinSpecialOrderLineItemOp extends CreateSaleLineItemOp {
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent aXstEvent) {
        
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        
        // Both scoped values are set before delegating to the base op.
        setScopedValue(ValueKeys.CURRENT_ITEM, 
            ItemLocator.getLocator().lookupItem(
                _sysConfig.getSpecOrderItemNotOnFileDefaultId()));
        
        IOpResponse response = super.handleOpExec(aXstEvent);
        
        // The line is read back only after the base op has run.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) 
            getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        
        lineItem.setBooleanProperty("MINIMAL_SPECIAL_ORDER", true);
        
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SaleItemType getSaleItemType() {
        // The type is always SPECIAL_ORDER, unlike CreateSpecOrderLineItemOp, which returns SALE
        // when the order is delivered to the customer.
        return SaleItemType.SPECIAL_ORDER;
    }
}
