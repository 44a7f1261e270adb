/*
 * Raises the AirportHelper resume-in-progress flag when executed and lowers it when reversed.
 * FlightInfoResumeWhileOp and other readers of the helper can then tell whether a suspended
 * transaction is being resumed. Both directions complete at once.
 */
package dtv.pos.flight.resumetransactions.op;

import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;

import javax.inject.Inject;

public class SetResumeStateOp extends Operation implements IReversibleOp {

    @Inject
    AirportHelper _helper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _helper.setInResumeTransaction(true);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        _helper.setInResumeTransaction(false);
        return HELPER.completeResponse();
    }
}
