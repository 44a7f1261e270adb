/*
 * Worker that removes the current station's workstation id from the activity tracker, undoing what
 * RegisterWorkstationActiveWorker records.
 */
package dtv.pos.systemcycle;

import dtv.pos.framework.systemcycle.ActivityTracker;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

public class UnregisterWorkstationActiveWorker extends AbstractWorker {

    @Inject
    private ActivityTracker _activityTracker;


    @Override
    protected void performWorkImpl() {
        _activityTracker.unregister(_stationState.getWorkstationId());
    }

}
