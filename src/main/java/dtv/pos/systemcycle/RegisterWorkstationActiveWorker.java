/*
 * Worker that registers the current station's workstation id with the activity tracker;
 * UnregisterWorkstationActiveWorker removes the same id.
 */
package dtv.pos.systemcycle;

import dtv.pos.framework.systemcycle.ActivityTracker;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

public class RegisterWorkstationActiveWorker extends AbstractWorker {

    @Inject
    private ActivityTracker _activityTracker;


    @Override
    protected void performWorkImpl() {
        _activityTracker.register(_stationState.getWorkstationId());
    }

}
