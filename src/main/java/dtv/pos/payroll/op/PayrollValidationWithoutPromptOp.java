package dtv.pos.payroll.op;

import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

	/**
	 * Payroll validation that ends the current chain once the error
	 * message has been shown.
	 * 
	 */
public class PayrollValidationWithoutPromptOp extends ValidationWithoutPromptOp {
	@Override
	protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent evt) {				
		// Completing the chain, rather than only this op, stops the remaining payroll steps after
		// a validation error.
		return HELPER.completeCurrentChainResponse();
	}
}
