package dtv.pos.pricing.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.dsc.Discount;

/**
 * This class overrides the default getPromptArgs function to allow the specification of the prompt text in
 * the current discount (e.g. "100 percent off!") instead of parameterize the operation. This operation prompts only if a
 * prompt is defined in Discount.getPrompt()
 */
public class DisplayDiscountPromptOp
    extends AbstractPromptOp {

    /**
     * Default prompt key
     */
    @Override
    public String getDefaultPromptKey() {
        return "DISCOUNT_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any response to the prompt completes the operation.
        return HELPER.completeResponse();
    }

    /**
     * Do not execute if there is no value in the prompt field
     * 
     * @see dtv.pos.iframework.op.IOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Check to see if there is a prompt specified
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        // A discount must be scoped here; without one this throws.
        String prompt = discount.getPrompt();
        // A null, empty or whitespace-only prompt makes the operation not applicable.
        return !(prompt == null || prompt.trim().length() == 0);
    }

    /**
     * Specify the prompt "{0}" using the prompt of the current discount.
     * 
     * @return the prompt arguments.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // One argument fills the "{0}" placeholder. It starts as EMPTY and is replaced below.
        IFormattable[] args = {IFormattable.EMPTY};

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        args[0] = _formattables.getSimpleFormattable(discount.getPrompt());
        return args;
    }
}
