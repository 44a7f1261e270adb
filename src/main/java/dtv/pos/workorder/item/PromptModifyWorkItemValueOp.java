package dtv.pos.workorder.item;

/**
 * The PromptModifyWorkItemValueOp Class is an operation which prompts work item value .
 */
public class PromptModifyWorkItemValueOp extends PromptWorkItemValueOp {

    @Override
    public boolean isOperationApplicable() {
        return true;
    }
}
