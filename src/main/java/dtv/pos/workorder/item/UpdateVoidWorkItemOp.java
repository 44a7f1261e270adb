/*
 * Marks the work item held under CURRENT_WORK_ITEM as voided and completes at once; that scoped
 * value must be set, or setVoid throws a NullPointerException.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cwo.IWorkItem;

/**
 * Sets void status on an {@link IWorkItem}
 */
public class UpdateVoidWorkItemOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkItem item = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        item.setVoid(true);
        return HELPER.completeResponse();
    }
}
