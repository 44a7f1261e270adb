/*
 * When run, stores the configured process step in scope under the task process step key, then
 * completes.
 */
package dtv.pos.tasks.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class StoreNextTaskActionOp extends Operation {

    /**
     * Parameter for setting the task action.
     */
    public static final String PARAM_TASK_ACTION = "processStep";

    private String _processStep;

    @Override
    public IOpResponse handleOpExec(IXstEvent event) {
        // With no processStep parameter set, nothing is written, so any value already in scope
        // stays.
        if (_processStep != null) {
            setScopedValue(ValueKeys.TASK_PROCESS_STEP, _processStep);
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String name, String value) {
        // The parameter name is matched ignoring case, and other names go to the base operation.
        if (PARAM_TASK_ACTION.equalsIgnoreCase(name)) {
            _processStep = value;
        } else {
            super.setParameter(name, value);
        }
    }
}
