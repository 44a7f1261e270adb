package dtv.pos.workorder.part;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Variant of {@link CreateWorkOrderPartOp} for back-office use; it runs the
 * ADD_WORK_ORDER_ITEM_BACKOFFICE chain instead of ADD_WORK_ORDER_ITEM.
 */
public class CreateWorkOrderPartBackOfficeOp extends CreateWorkOrderPartOp
{
    /**
     * Only the chain launch differs. Item lookup, scoping and the missing-item error are inherited
     * unchanged.
     */
    @Override
    protected IOpResponse handleAddOrderItem()
    {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_WORK_ORDER_ITEM_BACKOFFICE"));
    }
}
