/*
 * Adds one inventory location modifier to a received special-order line without prompting. It
 * builds a location selection model from the line's item, the configured source bucket and the
 * quantity available for return. It takes the first valid stock ledger the model offers and
 * attaches a modifier for that full quantity. The op applies only when an account detail in
 * RECEIVED state and a sale line are both in scope, and the line has no new location modifiers
 * yet.
 */
package dtv.pos.register.specorder.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.register.PromptLocationQuantityOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

//------------------------------------------------------------------------------
/**
 * Operation that adds an inventory location modifier to a received special
 * order item, using the first valid location for the source bucket and the
 * quantity available for return.
 */
public class CreateSpecOrderCancelInventoryLocationModifierOp
    extends PromptLocationQuantityOp {

    /**
     * This is set only by the sourceBucketId parameter and stays null if that parameter is not
     * configured.
     */
    private String sourceBucket_ = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent anEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) 
            getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            
        InventoryLocationSelectionModel model = 
            new InventoryLocationSelectionModel(lineItem.getItem(), sourceBucket_, 
                false, true, lineItem.getQuantityAvailableForReturn());
        
        List<?> list = model.getEnumeratedPossibleValues("validLocation");
        // When there is no valid location, the line is left unchanged, but the op still completes.
        if (!list.isEmpty()) {
            // The first valid location is used and no choice is offered. The modifier covers the
            // whole quantity available for return.
            IStockLedger ledger = (IStockLedger) list.get(0);
            IRetailInventoryLocationModifier mod = createInventoryLocationModifier(
                lineItem.getItemId(), ledger, lineItem.getQuantityAvailableForReturn(),
                lineItem.getSerialNumber());
            lineItem.addRetailInventoryLocationModifier(mod);
        }    
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccountDetail custAcct = (ICustomerItemAccountDetail) getScopedValue(
            ValueKeys.CURRENT_ACCOUNT_DETAIL);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(
            ValueKeys.CURRENT_SALE_LINE);
        
        if (custAcct != null) {
            if (lineItem != null) {
                if (CustomerItemAccountDetailStateType.RECEIVED.matches(custAcct.getStateCode())) {
                    // This check keeps a second run from adding another modifier to the same line.
                    if (lineItem.getNewInventoryLocationModifiers().isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String key, String value) {
        // Any other key goes to the parent's parameter handling.
        if ("sourceBucketId".equals(key)) {
            sourceBucket_ = value;
        } else {
            super.setParameter(key, value);
        }
    }

}
