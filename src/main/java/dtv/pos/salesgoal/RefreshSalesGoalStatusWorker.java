/*
 * Posts the goals-refresh event on a sales goal eventor each time the worker runs, so goal status
 * can be refreshed.
 */
package dtv.pos.salesgoal;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.worker.AbstractWorker;

public class RefreshSalesGoalStatusWorker extends AbstractWorker {

    /**
     * The eventor is created once per worker instance from the shared goal descriptor.
     */
    private final Eventor _eventor = new DefaultEventor(SalesGoalConstants.GOAL_EVENTOR_DESCRIPTOR);

    @Override
    protected void performWorkImpl() throws Exception {
        _eventor.post(SalesGoalConstants.GOALS_REFRESH_EVENT);
    }
}
