/*
 * Other steps read the CURRENT_SYSTEM_DATE_TIME key to get the moment this worker ran.
 */
package dtv.pos.systemcycle.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.framework.worker.WorkerAdapter;

import java.time.LocalDateTime;

import javax.inject.Inject;

/**
 * Save the current system time in the default scope.
 */
public class SaveSystemTimeWorker extends WorkerAdapter {

    @Inject
    private OperationDefaultScope _defaultScope;

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() {
        // LocalDateTime.now() has no zone and gives the clock time in the JVM's default time zone.
        _defaultScope.setValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME, LocalDateTime.now());
    }
}
