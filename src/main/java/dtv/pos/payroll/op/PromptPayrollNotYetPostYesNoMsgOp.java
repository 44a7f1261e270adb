package dtv.pos.payroll.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Show a message if payroll has not yet been posted.
 * If the No response is selected, a silent error is returned.
 * 
 * 
 */
public class PromptPayrollNotYetPostYesNoMsgOp extends PromptPayrollNotYetPostMsgOp {
    
    /**
     * Retriever for key used to look up a prompt message.
     * 
     * @return String
     */
    @Override
    public String getDefaultPromptKey() {
    	// Applicability is inherited, so this prompt appears under the same conditions as the
    	// parent's message.
    	return "PAYROLL_NOT_YET_POSTED_STORE_CLOSING";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        // NO returns a silent error. Other actions get the parent's handling.
        if(argAction.getActionKey() == XstDataActionKey.NO) {
            return HELPER.silentErrorResponse();
        }

        return super.handleDataAction(argAction);
    }
}
