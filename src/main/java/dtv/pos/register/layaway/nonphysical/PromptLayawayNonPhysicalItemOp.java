/*
 * Adapts the shared non-physical item prompt to layaways. Lines get the layaway sale item type,
 * items whose options disallow layaway are filtered out, and the base op is told that lines are
 * zero priced.
 */
package dtv.pos.register.layaway.nonphysical;

import dtv.data2.access.IQueryResult;
import dtv.pos.register.AbstractPromptNonPhysicalItemOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 *  PromptLayawayNonPhysicalItemOp Class
 */
public class PromptLayawayNonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp {

    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.LAYAWAY;
    }

    @Override
    protected boolean isIncluded(IQueryResult argItem) {
        return !(((IItem)argItem).getOptions().getDisallowLayaway());
    }

    @Override
    protected boolean isLineZeroPriced() {
        return true;
    }
}
