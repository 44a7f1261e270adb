package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.sch.IEmployeeTimeOff;

/**
 * Implementation class that allows us to void pending time off requests.
 */
public class VoidTimeOffOp extends Operation {

    /**
     * Executes the operation.
     * @param argEvent IXstEvent
     * @return IOpResponse
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Expects TimeOffMaintOp to have stored the selected entry under this key.
        IEmployeeTimeOff empTimeOff = (IEmployeeTimeOff)getScopedValue(
                ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);

        // Only sets the void flag. Nothing here saves the change.
        empTimeOff.setVoid(true);

        return HELPER.completeResponse();
    }
}
