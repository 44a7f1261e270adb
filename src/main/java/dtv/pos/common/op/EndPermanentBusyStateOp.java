/*
 * Ends the station's permanent busy state through the injected IBusyState and completes at once,
 * without reading the event.
 */
package dtv.pos.common.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class EndPermanentBusyStateOp extends Operation {

    @Inject private IBusyState _busyState;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _busyState.endPermanent();
        return HELPER.completeResponse();
    }

}
