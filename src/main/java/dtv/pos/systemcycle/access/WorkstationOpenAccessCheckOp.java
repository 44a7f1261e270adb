/*
 * Gates an operation flow on the workstation being open. An open workstation completes at once; a
 * closed one shows a prompt and records that the operation is prompting.
 */
package dtv.pos.systemcycle.access;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

public class WorkstationOpenAccessCheckOp extends Operation {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    /**
     * A per-instance marker compared by identity; once it is set, running this operation again
     * after the prompt returns a silent error instead of rechecking.
     */
    private final IOpState PROMPTING = new OpState("PROMPTING");

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        if (state == PROMPTING) {
            return HELPER.silentErrorResponse();
        }

        if (_systemCycleHelper.isWorkstationOpen(_stationState.getRetailLocationId(),
                _stationState.getWorkstationId())) {
            return HELPER.completeResponse();
        } else {
            setOpState(PROMPTING);
            return HELPER.getPromptResponse("WORKSTATION_IS_CLOSED_NO_ACCESS", new IFormattable[]{});
        }
    }
}
