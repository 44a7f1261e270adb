package dtv.pos.register.lock;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

/**
 * Set Previous User if is not set
 */
public class SetPreviousSystemUserOp extends Operation{

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Store the current user as the previous one if none is set
        ISystemUser prevUser = (ISystemUser)getScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER);
        // The first stored user is kept until a lock op clears the key. Calling this again does
        // not overwrite it.
        if (prevUser == null) {
            setScopedValue(ValueKeys.PREVIOUS_SYSTEM_USER, _stationState.getSystemUser());
        }
        return HELPER.completeResponse();
    }
}
