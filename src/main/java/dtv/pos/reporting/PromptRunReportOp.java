/*
 * Asks whether to run a report: a NO answer ends with a silent error response, and any other
 * action key completes.
 */
package dtv.pos.reporting;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation prompts the user whether to run a report.
 * 
 * 
 */
public class PromptRunReportOp extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "PRINT_PICK_SLIP_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The cast requires a data action; any other event throws ClassCastException.
        IXstDataAction action = (IXstDataAction) argEvent;
        IXstActionKey key = action.getActionKey();
        
        // Only NO stops the flow.
        if (XstDataActionKey.NO == key) {
            return HELPER.silentErrorResponse();
        }
        
        return HELPER.completeResponse();
    }   
}
