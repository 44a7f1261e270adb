/*
 * In stores that use till accountability, refuses to continue while the session in scope still has
 * the UNCOUNTED status, and shows the drawer-not-counted message; any other status passes.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;

import javax.inject.Inject;

public class HandheldEnsureTillBeginCountedOp extends Operation {
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Expects CURRENT_SESSION to be set; its status code string is turned into a
        // SessionStatusCode before the comparison.
        ISession session = getScopedValue(ValueKeys.CURRENT_SESSION);
        SessionStatusCode sessionStatus = SessionStatusCode
            .valueOf(session.getStatusCode());

        if (SessionStatusCode.UNCOUNTED.equals(sessionStatus)) {
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_tillModeDrawerNotCounted"));
        } 
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        return _locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
