package dtv.pos.workorder.task;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cwo.IWorkOrderLineItem;

/**
 * Updates the task line item with the instructions entered via the {@link PromptTaskInstructionToModifyOp prompt}
 */

public class UpdateTaskInstructionOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // CURRENT_SALE_LINE must hold an IWorkOrderLineItem.
        IWorkOrderLineItem lineItem = (IWorkOrderLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The entered text replaces the whole instruction; nothing is appended.
        lineItem.setInstructions((String) getScopedValue(ValueKeys.ENTERED_COMMENT));

        return HELPER.completeResponse();
    }
}
