/*
 * Sets up the shared non-physical item prompt for sales: items are treated as sale items, items
 * flagged not available are left out of the list, and reversing clears the current item.
 */
package dtv.pos.register.nonphysical;

import dtv.data2.access.IQueryResult;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.AbstractPromptNonPhysicalItemOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

public class PromptSaleNonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp
        implements IReversibleOp {

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);

        return HELPER.completeResponse();
    }

    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.SALE;
    }

    @Override
    protected boolean isIncluded(IQueryResult argItem) {
        // The model is cast to IItem, so this filter works only on item query results.
        return !((IItem) argItem).getOptions().isItemNotAvailable();
    }

}
