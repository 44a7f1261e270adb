package dtv.pos.systemcycle.workstation;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class CloseWorkstationOp extends Operation {
    @Inject
    private SystemCycleHelper _systemCycleHelper;

    /**
     * This operation is responsible for performing close workstation processing for the
     * current retail location, workstation and business date.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Closes for the current business date. No transaction is created here, and a false result
        // from the helper becomes an error notification.
        if (!_systemCycleHelper.closeWorkstation( _stationState.getRetailLocationId(),
                                    _stationState.getWorkstationId(),
                                    _stationState.getCurrentBusinessDate() )) {
            return HELPER.errorNotifyResponse();
        }

        return HELPER.completeResponse();
    }
}
