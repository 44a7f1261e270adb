/*
 * IPC service that marks the workstation as closed through SystemCycleHelper whenever it is
 * invoked; the request is ignored and an empty map is returned.
 */
package dtv.pos.systemcycle.close;

import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetWorkstationCloseStateService implements IIpcService {
    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    public Map<String, String> invoke(IpcRequest argRequest) {
        _systemCycleHelper.setWorkstationOpenState(WorkstationStateType.CLOSED);
        return new HashMap<>();
    }

}
