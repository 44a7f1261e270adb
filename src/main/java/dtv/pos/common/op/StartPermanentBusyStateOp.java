/*
 * Puts the injected busy state into permanent mode with a null argument and completes at once;
 * nothing in this operation ends that state.
 */
package dtv.pos.common.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class StartPermanentBusyStateOp extends Operation {

    @Inject
    private IBusyState _busyState;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _busyState.startPermanent(null);
        return HELPER.completeResponse();
    }

}
