/*
 * Confirmation prompt shown before the count inventory chain starts. It is offered only while the
 * retail location is open and the inherited applicability check passes. A NO action ends with a
 * silent error; every other event, including events that are not actions, completes the op.
 */
package dtv.pos.inventory.count;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompts the user for confirmation before starting the count inventory chain
 */
public class PromptForInitiateCountInventory extends AbstractPromptOp {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    public boolean isOperationApplicable() {
        // The open-location check comes first, so the superclass check is not evaluated while the
        // location is closed.
        return _systemCycleHelper.isRetailLocationOpen() && super.isOperationApplicable();
    }

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_OPEN_INV_COUNT_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;

        if (argEvent instanceof IXstAction) {
            IXstAction act = (IXstAction) argEvent;
            if (act.getActionKey().equals(XstDataActionKey.NO)) {
                response = HELPER.silentErrorResponse();
            }
        }
        // The response stays null for anything other than NO, and that falls through to
        // completion.
        return response == null ? HELPER.completeResponse() : response;
    }
}
