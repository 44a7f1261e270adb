package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Extension of ValidateItemSellingGroupRule that uses the current line item retrieved from scope to fetch the
 * selling group and to check if an item is attached to the current sale.
 */
public class ValidateSaleLineItemSellingGroupRule extends ValidateItemSellingGroupRule {

    /**
     * Reads the group from CURRENT_SALE_LINE instead of CURRENT_ITEM, and returns null when no
     * line is in scope.
     */
    @Override
    protected String getCurrentItemSellingGroupId() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (lineItem == null) {
            return null;
        } else {
            return lineItem.getItem().getOptions().getSellingGroupId();
        }
    }

    /**
     * Uses the item's attached-items option rather than CURRENT_ATTACHED_ITEM. With no line in
     * scope, the item is treated as not attached.
     */
    @Override
    protected boolean isCurrentItemAnAttachedItem() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (lineItem == null) {
            return false;
        } else {
            return lineItem.getItem().getOptions().getAttachedItems();
        }
    }
}
