/*
 * Order version of the item quantity prompt with its own key and applicability test.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

public class PromptOrderItemQuantityOp extends PromptItemQuantityOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_ITEM_QUANTITY";
    }
    
    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Applies if either the item's own option or the order setting asks for a quantity; an
        // item must be present under CURRENT_ITEM.
        return item.getOptions().getPromptForQuantity() || _sysConfig.isOrderPromptingForItemQuantity();
    }
    
}
