/*
 * Supplies the while condition, which is true while AirportHelper reports a resume in progress;
 * SetResumeStateOp raises and clears that flag.
 */
package dtv.pos.flight.resumetransactions.op;

import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;

import javax.inject.Inject;

public class FlightInfoResumeWhileOp extends AbstractWhileOp {
    @Inject private AirportHelper _helper;

    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        return _helper.isInResumeTransaction();
    }
}
