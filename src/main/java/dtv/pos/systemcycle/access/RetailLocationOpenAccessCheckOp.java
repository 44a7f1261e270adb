package dtv.pos.systemcycle.access;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

/**
 * Generic Op that will check if the retail location is opened.  If the
 * current retail location is open then this op will complete the operation.  Otherwise a prompt will be shown notifying the user
 * that the store is not opened.
 */

public class RetailLocationOpenAccessCheckOp extends Operation {

    @Inject
    private SystemCycleHelper _systemCycleHelper;
    /**
     * An instance field compared by reference, so only this op's own constant matches.
     */
    private final IOpState PROMPTING = new OpState("PROMPTING");


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // On re-entry after the closed-store prompt, ends silently with an error instead of
        // prompting again.
        if (state == PROMPTING) {
            return HELPER.silentErrorResponse();
        }

        if (_systemCycleHelper.isRetailLocationOpen()) {
            return HELPER.completeResponse();
        }
        setOpState(PROMPTING);
        return HELPER.getPromptResponse("RETAILLOCATION_IS_CLOSED_NO_ACCESS", new IFormattable[0]);
    }
}
