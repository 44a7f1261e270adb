/*
 * Yes/no prompt for payroll flows: a No action ends the current chain. Any other response,
 * including an event that is not an action, completes only this op so the chain goes on.
 */
package dtv.pos.payroll.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PayrollPromptYesNoOp extends PromptYesNoOp{	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		IOpResponse response = null;
        if(argEvent instanceof IXstAction && ((IXstAction)argEvent).getActionKey().equals(
                XstDataActionKey.NO)) {
            response = HELPER.completeCurrentChainResponse();
        }
        
        return (response == null) ? HELPER.completeResponse() : response;
	}	
}
