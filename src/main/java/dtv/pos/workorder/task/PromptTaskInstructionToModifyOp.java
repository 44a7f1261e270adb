/*
 * Opens the task instruction prompt pre-filled with the instructions on the current work order
 * line item, then stores the entered text as the entered comment along with the MODIFY_INSTRUCTION
 * activity code. UpdateTaskInstructionOp later reads that comment and writes it onto the current
 * sale line.
 */
package dtv.pos.workorder.task;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderLineItem;

/**
 * Prompts the cashier for a new task instruction and sets associated values into the current scope.
 */

public class PromptTaskInstructionToModifyOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_TASK_INSTRUCTION";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        // Requires a current account detail in scope whose retail line is a work order line item,
        // as set by the task selection prompts.
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        String instruction = ((IWorkOrderLineItem) detail.getRetailLineItem()).getInstructions();

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Pre-filling with the existing text lets the cashier edit the instruction instead of
        // retyping it.
        overrides.setDefaultValue(instruction);
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE, CustomerItemAccountActivityCodeType.MODIFY_INSTRUCTION);
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return HELPER.completeResponse();
    }
}
