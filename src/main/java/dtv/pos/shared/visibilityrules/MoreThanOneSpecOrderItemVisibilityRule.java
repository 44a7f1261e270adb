/*
 * Limits the inherited group discount item check to lines whose customer account modifier code
 * matches special order.
 */
package dtv.pos.shared.visibilityrules;

import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

public class MoreThanOneSpecOrderItemVisibilityRule extends AbstractGroupDiscountEnoughItemsVisibilityRule {

    @Override
    protected boolean checkAdditionalCriteria(ISaleReturnLineItem saleLineItem) {
        // The null check comes first, so a line without a modifier is rejected rather than
        // throwing.
        if (saleLineItem.getCustomerAccountModifier() != null
                && SaleItemType.SPECIAL_ORDER.matches(saleLineItem.getCustomerAccountModifier().getCustAccountCode())) {
            return true;
        }
        return false;
    }
}
