package dtv.pos.payroll.op;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation corresponds to the PAYROLL_REVIEW_CONFIRMATION prompt resource, an information
 * prompt that indicates to the user that payroll has been successfully reviewed.
 * 
 */
public class PayrollReviewedConfirmationMsgOp extends AbstractPromptOp {

	@Override
	public String getDefaultPromptKey() {
		return "PAYROLL_REVIEW_CONFIRMATION";
	}
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		// The prompt only gives information, so any response completes the op without further
		// checks.
		return HELPER.completeResponse();
	}

}
