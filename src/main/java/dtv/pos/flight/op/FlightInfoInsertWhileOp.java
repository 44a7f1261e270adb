/*
 * While-loop operation that repeats flight capture for airside stores until the helper says no
 * more flight information is needed. Entering the loop and reversing it both clear the helper's
 * state. Each condition check advances a scoped flight-leg counter up to the helper's total and
 * clears the helper's scanned flag.
 */
package dtv.pos.flight.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;

import javax.inject.Inject;

/**
 * Airport WhileOp
 */
public class FlightInfoInsertWhileOp extends AbstractWhileOp implements IReversibleOp {

    @Inject
    protected AirportHelper _helper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        _helper.cleanState();
        return HELPER.getBackupResponse();
    }

    /** A new passenger's flights: what the helper kept of the last passenger (and sale) goes. */
    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        _helper.cleanState();
        super.handleInitialState(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() && _sysConfig.getAirsideEnabled();
    }

    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        int noOflegs = 0;
        // The counter is updated only when a leg count is already in scope; nothing here creates
        // it.
        if (getScopedValue(ValueKeys.FLIGHT_LEGS) != null) {
            noOflegs = (int) getScopedValue(ValueKeys.FLIGHT_LEGS);
            // The counter is capped at the helper's total; with a total of 2, a stored 0 becomes
            // 1, then 2, and stays 2 on later checks.
            if (noOflegs < _helper.getTotalNoOfFlightLegs()) {
                noOflegs++;
                // The scanned flag is cleared only when the counter advances, not once the cap is
                // reached.
                _helper.setAlreadyScanned(false);
            }
            setScopedValue(ValueKeys.FLIGHT_LEGS, noOflegs);
        }
        // The loop condition comes only from the helper, not from the counter.
        return _helper.moreFlightInfoNeeded();
    }
}
