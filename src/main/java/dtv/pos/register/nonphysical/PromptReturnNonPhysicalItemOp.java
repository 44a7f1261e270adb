/*
 * Adapts the shared non-physical item prompt to returns. It uses the return results prompt,
 * creates lines with the RETURN sale item type, and lists only items whose options are not flagged
 * as not returnable. On reversal it clears the current sale line and the current item from scope.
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

/**
 * Operation to prompt for a returnable non-physical item.
 */
public class PromptReturnNonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp implements IReversibleOp
{
    @Override
    public String getDefaultPromptKey() {
        return "NON_PHYSICAL_ITEM_RESULTS_RETURN";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent)
    {
        // Both values are cleared, so backing out of the prompt leaves no selected item or line
        // behind.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.completeResponse();
    }

    @Override
    protected SaleItemType getSaleItemType() {
        return SaleItemType.RETURN;
    }

    @Override
    protected boolean isIncluded(IQueryResult argItem) {
        return !((IItem) argItem).getOptions().getNotReturnable();
    }

}
