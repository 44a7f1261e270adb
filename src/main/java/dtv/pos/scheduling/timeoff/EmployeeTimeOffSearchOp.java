package dtv.pos.scheduling.timeoff;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.employee.EmployeeSearchActiveOp;
import dtv.pos.employee.EmployeeSearchModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Operation to search for active employees for time off entry. Hardware input is used as the
 * employee ID search criterion.
 */
@SuppressWarnings("serial")
public class EmployeeTimeOffSearchOp
        extends EmployeeSearchActiveOp {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // Hardware input fills the employeeId field and runs the search at once.
        if (argEvent instanceof IHardwareInputEvent) {
            EmployeeSearchModel model = (EmployeeSearchModel)getModel();
            IHardwareInputEvent<?> event = (IHardwareInputEvent<?>)argEvent;
            model.setValue("employeeId", event.getInputData().getData());
            return handleSearch(model.getChanges());
        }
        // Other events are not handled by this hook.
        return null;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
