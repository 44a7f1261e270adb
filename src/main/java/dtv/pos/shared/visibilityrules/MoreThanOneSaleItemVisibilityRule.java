/*
 * Applies the inherited group discount item check to sale/return lines whose type code is anything
 * other than layaway.
 */
package dtv.pos.shared.visibilityrules;

import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

public class MoreThanOneSaleItemVisibilityRule extends AbstractGroupDiscountEnoughItemsVisibilityRule {

    @Override
    protected boolean checkAdditionalCriteria(ISaleReturnLineItem saleLineItem) {
        return !saleLineItem.getSaleReturnLineItemTypeCode().equals(SaleItemType.LAYAWAY.getName());
    }

}
