package dtv.pos.workorder.item;

/**
 * The PromptModifyWorkItemDescriptionOp Class is an operation which prompts work item description .
 */
public class PromptModifyWorkItemDescriptionOp extends PromptWorkItemDescriptionOp {

    @Override
    public boolean isOperationApplicable() {
        return true;
    }
}
