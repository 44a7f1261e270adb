/*
 * Closes the business period chosen earlier in the flow. It reads the BUSINESS_PERIOD_TO_END date
 * from scope and passes it to the system cycle helper's endBusinessPeriod, along with the
 * station's retail location and workstation ids.
 */
package dtv.pos.systemcycle.endofday;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.worker.AbstractWorker;

import java.util.Date;

import javax.inject.Inject;

/**
 * Update DB for previous business period not closed from last open attempt.
 */
public class PersistBusinessPeriodCloseWorker
extends AbstractWorker {
    @Inject
    private SystemCycleHelper _systemCycleHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl()
    throws Exception {
        // Depends on BUSINESS_PERIOD_TO_END having been set, as BusinessPeriodListOp does, before
        // this worker runs.
        _systemCycleHelper.endBusinessPeriod(_stationState.getRetailLocationId(),
                                             _stationState.getWorkstationId(),
                                             (Date) getScopedValue(ValueKeys.BUSINESS_PERIOD_TO_END));
    }

}
